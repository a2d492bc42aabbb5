/*
 * Copies the views of an inflated road-rescue layout into the fields of RoadRescueFragment, and
 * clears them again. bind finds each view by its resource id, casts it to the field's declared
 * type and stores it. unbind sets the same eighteen fields back to null. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so these fields hold
 * views only between those two calls.
 */
package com.mirera.userclient.order.add;

import android.view.View;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

/**
 * The type bound T is the fragment class itself, so bind and unbind can write its package-private
 * view fields directly.
 */
public class RoadRescueFragment$$ViewBinder<T extends com.mirera.userclient.order.add.RoadRescueFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, so a layout that lacks one of these ids makes the
   * finder fail, and the quoted field description is used in that failure message. castView then
   * converts the found View to the target field's type, which the compiler infers from the
   * assignment. A view of another class therefore fails at bind time and not later in the
   * fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_accidentRescue, "field 'mSpAccidentRescue'");
    target.mSpAccidentRescue = finder.castView(view, R.id.sp_accidentRescue, "field 'mSpAccidentRescue'");
    view = finder.findRequiredView(source, R.id.btn_accidentSite, "field 'mBtnAccidentSite'");
    target.mBtnAccidentSite = finder.castView(view, R.id.btn_accidentSite, "field 'mBtnAccidentSite'");
    view = finder.findRequiredView(source, R.id.btn_fixSite, "field 'mBtnFixSite'");
    target.mBtnFixSite = finder.castView(view, R.id.btn_fixSite, "field 'mBtnFixSite'");
    // The generic id recyclerView is bound to mRvPhoto, so a layout change to that id must be
    // matched here and in the fragment's @Bind annotation.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.recyclerView, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.accident_layout, "field 'accidentLayout'");
    target.accidentLayout = finder.castView(view, R.id.accident_layout, "field 'accidentLayout'");
    view = finder.findRequiredView(source, R.id.rb_sendoil, "field 'rbSendoil'");
    target.rbSendoil = finder.castView(view, R.id.rb_sendoil, "field 'rbSendoil'");
    view = finder.findRequiredView(source, R.id.rb_take_electricity, "field 'rbTakeElectricity'");
    target.rbTakeElectricity = finder.castView(view, R.id.rb_take_electricity, "field 'rbTakeElectricity'");
    view = finder.findRequiredView(source, R.id.rb_change_tire, "field 'rbChangeTire'");
    target.rbChangeTire = finder.castView(view, R.id.rb_change_tire, "field 'rbChangeTire'");
    view = finder.findRequiredView(source, R.id.rb_other, "field 'rbOther'");
    target.rbOther = finder.castView(view, R.id.rb_other, "field 'rbOther'");
    view = finder.findRequiredView(source, R.id.rg_rescuetype, "field 'mRgRescueType'");
    target.mRgRescueType = finder.castView(view, R.id.rg_rescuetype, "field 'mRgRescueType'");
    view = finder.findRequiredView(source, R.id.non_accident_layout, "field 'nonAccidentLayout'");
    target.nonAccidentLayout = finder.castView(view, R.id.non_accident_layout, "field 'nonAccidentLayout'");
    view = finder.findRequiredView(source, R.id.btn_order_commit, "field 'btnOrderCommit'");
    target.btnOrderCommit = finder.castView(view, R.id.btn_order_commit, "field 'btnOrderCommit'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.layout_et_remark, "field 'layoutEtRemark'");
    target.layoutEtRemark = finder.castView(view, R.id.layout_et_remark, "field 'layoutEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_rescue_hint, "field 'mTvRescueHint'");
    target.mTvRescueHint = finder.castView(view, R.id.tv_rescue_hint, "field 'mTvRescueHint'");
    view = finder.findRequiredView(source, R.id.layout_rescue_hint, "field 'layoutRescueHint'");
    target.layoutRescueHint = finder.castView(view, R.id.layout_rescue_hint, "field 'layoutRescueHint'");
    view = finder.findRequiredView(source, R.id.btn_accident_detail, "field 'btnAccidentDetail'");
    target.btnAccidentDetail = finder.castView(view, R.id.btn_accident_detail, "field 'btnAccidentDetail'");
    view = finder.findRequiredView(source, R.id.relativelayout, "field 'relativelayout'");
    target.relativelayout = finder.castView(view, R.id.relativelayout, "field 'relativelayout'");
  }

  /**
   * This clears exactly the fields that bind sets, in the same order, so the fragment stops
   * holding views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mSpAccidentRescue = null;
    target.mBtnAccidentSite = null;
    target.mBtnFixSite = null;
    target.mRvPhoto = null;
    target.accidentLayout = null;
    target.rbSendoil = null;
    target.rbTakeElectricity = null;
    target.rbChangeTire = null;
    target.rbOther = null;
    target.mRgRescueType = null;
    target.nonAccidentLayout = null;
    target.btnOrderCommit = null;
    target.mEtRemark = null;
    target.layoutEtRemark = null;
    target.mTvRescueHint = null;
    target.layoutRescueHint = null;
    target.btnAccidentDetail = null;
    target.relativelayout = null;
  }
}
