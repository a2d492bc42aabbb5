/*
 * Connects each annotated view field of OrderDetailFragment to its view in the inflated layout,
 * and releases them again. bind runs the same two steps for every field: it finds the view by id
 * as a required view, then casts it to the field's type and assigns it. unbind sets every field
 * back to null. ButterKnife.bind and ButterKnife.unbind in the fragment reach this class by its
 * name, so the field list here has to match the fragment's @Bind fields.
 */
package com.mirera.userclient.order.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

/**
 * T is bounded to the fragment so the binder can write its package-private fields directly; those
 * fields must not be private.
 */
public class OrderDetailFragment$$ViewBinder<T extends com.mirera.userclient.order.detail.OrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field right after it
    // is found.
    View view;
    // findRequiredView fails, naming the field in its message, when the layout has no view with
    // that id, so a missing view is never left as null.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    // castView checks the found view against the field type and reports the same field description
    // on a mismatch, e.g. if tv_order_number were not a TextView.
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.linearlayout_line1, "field 'linearlayoutLine1'");
    target.linearlayoutLine1 = finder.castView(view, R.id.linearlayout_line1, "field 'linearlayoutLine1'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_company_phone, "field 'tvCompanyPhone'");
    target.tvCompanyPhone = finder.castView(view, R.id.tv_company_phone, "field 'tvCompanyPhone'");
    view = finder.findRequiredView(source, R.id.btn_company_phone, "field 'btnCompanyPhone'");
    target.btnCompanyPhone = finder.castView(view, R.id.btn_company_phone, "field 'btnCompanyPhone'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'tvRescueType'");
    target.tvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'tvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_accidentSite, "field 'tvAccidentSite'");
    target.tvAccidentSite = finder.castView(view, R.id.tv_accidentSite, "field 'tvAccidentSite'");
    view = finder.findRequiredView(source, R.id.tv_fixSite, "field 'tvFixSite'");
    target.tvFixSite = finder.castView(view, R.id.tv_fixSite, "field 'tvFixSite'");
    view = finder.findRequiredView(source, R.id.layout_fix_site, "field 'layoutFixSite'");
    target.layoutFixSite = finder.castView(view, R.id.layout_fix_site, "field 'layoutFixSite'");
    view = finder.findRequiredView(source, R.id.tv_rescue, "field 'tvRescue'");
    target.tvRescue = finder.castView(view, R.id.tv_rescue, "field 'tvRescue'");
    view = finder.findRequiredView(source, R.id.layout_rescue_hint, "field 'layoutRescueHint'");
    target.layoutRescueHint = finder.castView(view, R.id.layout_rescue_hint, "field 'layoutRescueHint'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.layout_rescue_content, "field 'layoutRescueContent'");
    target.layoutRescueContent = finder.castView(view, R.id.layout_rescue_content, "field 'layoutRescueContent'");
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tvPhotoCount'");
    target.tvPhotoCount = finder.castView(view, R.id.tv_photo_count, "field 'tvPhotoCount'");
    // The photo list is bound under the generic id recyclerView; the fragment wraps it in a
    // BrowsePhotoHelper once the activity exists.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.recyclerView, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.ll_driver_photo, "field 'llDriverPhoto'");
    target.llDriverPhoto = finder.castView(view, R.id.ll_driver_photo, "field 'llDriverPhoto'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the views; after this, fragment setters that touch these fields
    // would throw NullPointerException until the next bind.
    target.tvOrderNumber = null;
    target.linearlayoutLine1 = null;
    target.tvOrderDate = null;
    target.tvMoney = null;
    target.tvCompany = null;
    target.tvCompanyPhone = null;
    target.btnCompanyPhone = null;
    target.tvRescueType = null;
    target.tvAccidentSite = null;
    target.tvFixSite = null;
    target.layoutFixSite = null;
    target.tvRescue = null;
    target.layoutRescueHint = null;
    target.tvRemark = null;
    target.layoutRescueContent = null;
    target.tvPhotoCount = null;
    target.mRvPhoto = null;
    target.llDriverPhoto = null;
  }
}
