/*
 * Attaches the fragment's layout views to its package-visible fields and detaches them again. bind
 * looks up each id in the source through the finder, which requires the view to be present, and
 * casts it to the field's declared type. The quoted field name serves as the description used when
 * a lookup or cast fails. unbind clears the same eleven fields, so the fragment no longer holds
 * the view tree once its view is destroyed.
 */
package com.mirera.userclient.order.confirm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

/**
 * 订单确认Fragment ButterKnife
 */
public class OrderConfirmFragment$$ViewBinder<T extends OrderConfirmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated fragment view passed to ButterKnife.bind in onCreateView; every field
   * must be assigned before the fragment builds BrowsePhotoHelper on mRvPhoto.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_accidentSite, "field 'tvAccidentSite'");
    target.tvAccidentSite = finder.castView(view, R.id.tv_accidentSite, "field 'tvAccidentSite'");
    view = finder.findRequiredView(source, R.id.tv_rescue, "field 'tvRescue'");
    target.tvRescue = finder.castView(view, R.id.tv_rescue, "field 'tvRescue'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tvPhotoCount'");
    target.tvPhotoCount = finder.castView(view, R.id.tv_photo_count, "field 'tvPhotoCount'");
    view = finder.findRequiredView(source, R.id.tv_fixSite, "field 'tvFixSite'");
    target.tvFixSite = finder.castView(view, R.id.tv_fixSite, "field 'tvFixSite'");
    view = finder.findRequiredView(source, R.id.layout_fix_site, "field 'layoutFixSite'");
    target.layoutFixSite = finder.castView(view, R.id.layout_fix_site, "field 'layoutFixSite'");
    view = finder.findRequiredView(source, R.id.layout_rescue_hint, "field 'layoutRescueHint'");
    target.layoutRescueHint = finder.castView(view, R.id.layout_rescue_hint, "field 'layoutRescueHint'");
    view = finder.findRequiredView(source, R.id.layout_rescue_content, "field 'layoutRescueContent'");
    target.layoutRescueContent = finder.castView(view, R.id.layout_rescue_content, "field 'layoutRescueContent'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'tvRescueType'");
    target.tvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'tvRescueType'");
    view = finder.findRequiredView(source, R.id.btn_order_commit, "field 'btnOrderCommit'");
    target.btnOrderCommit = finder.castView(view, R.id.btn_order_commit, "field 'btnOrderCommit'");
    // The id of the photo list differs from its field name, so the description names mRvPhoto, not
    // the id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.recyclerView, "field 'mRvPhoto'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; any view setter called on the fragment
   * after this would find null fields.
   */
  @Override public void unbind(T target) {
    target.tvAccidentSite = null;
    target.tvRescue = null;
    target.tvRemark = null;
    target.tvPhotoCount = null;
    target.tvFixSite = null;
    target.layoutFixSite = null;
    target.layoutRescueHint = null;
    target.layoutRescueContent = null;
    target.tvRescueType = null;
    target.btnOrderCommit = null;
    target.mRvPhoto = null;
  }
}
