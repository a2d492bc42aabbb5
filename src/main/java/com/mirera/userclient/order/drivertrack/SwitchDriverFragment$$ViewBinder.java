/*
 * Binds the switcher fragment's twelve view fields through ButterKnife. bind looks up each view by
 * id in the inflated source and assigns it, and unbind clears the same fields.
 */
package com.mirera.userclient.order.drivertrack;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

/**
 * The binder assigns fields directly on the target, so these fields in SwitchDriverFragment must
 * not be private.
 */
public class SwitchDriverFragment$$ViewBinder<T extends com.mirera.userclient.order.drivertrack.SwitchDriverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // what appears in that error. castView then converts the view to the field's declared type,
    // such as ImageButton for mIbTel.
    view = finder.findRequiredView(source, R.id.tv_label_1, "field 'mTvLabel1'");
    target.mTvLabel1 = finder.castView(view, R.id.tv_label_1, "field 'mTvLabel1'");
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = finder.castView(view, R.id.line1, "field 'mLine1'");
    view = finder.findRequiredView(source, R.id.tv_label_2, "field 'mTvLabel2'");
    target.mTvLabel2 = finder.castView(view, R.id.tv_label_2, "field 'mTvLabel2'");
    view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine2 = finder.castView(view, R.id.line2, "field 'mLine2'");
    view = finder.findRequiredView(source, R.id.tv_label_3, "field 'mTvLabel3'");
    target.mTvLabel3 = finder.castView(view, R.id.tv_label_3, "field 'mTvLabel3'");
    view = finder.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mLine3 = finder.castView(view, R.id.line3, "field 'mLine3'");
    view = finder.findRequiredView(source, R.id.tv_label_name, "field 'mTvLabelName'");
    target.mTvLabelName = finder.castView(view, R.id.tv_label_name, "field 'mTvLabelName'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_label_tel, "field 'mTvLabelTel'");
    target.mTvLabelTel = finder.castView(view, R.id.tv_label_tel, "field 'mTvLabelTel'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view = finder.findRequiredView(source, R.id.ib_tel, "field 'mIbTel'");
    target.mIbTel = finder.castView(view, R.id.ib_tel, "field 'mIbTel'");
    // The switcher row is the view the fragment attaches its swipe listener to.
    view = finder.findRequiredView(source, R.id.rl_switch_driver, "field 'mRlSwitchDriver'");
    target.mRlSwitchDriver = finder.castView(view, R.id.rl_switch_driver, "field 'mRlSwitchDriver'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released once the fragment's view is destroyed. It is
    // also why the fragment's setters test each field for null before use.
    target.mTvLabel1 = null;
    target.mLine1 = null;
    target.mTvLabel2 = null;
    target.mLine2 = null;
    target.mTvLabel3 = null;
    target.mLine3 = null;
    target.mTvLabelName = null;
    target.mTvName = null;
    target.mTvLabelTel = null;
    target.mTvTel = null;
    target.mIbTel = null;
    target.mRlSwitchDriver = null;
  }
}
