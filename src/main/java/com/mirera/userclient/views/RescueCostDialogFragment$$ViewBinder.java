/*
 * Connects the @Bind fields of RescueCostDialogFragment to views found by id under a root view,
 * following ButterKnife's ViewBinder contract. ButterKnife.bind calls bind after inflation.
 * ButterKnife.unbind calls unbind, which sets every field to null so the fragment keeps no view
 * references once its view is destroyed.
 */
package com.mirera.userclient.views;

import android.view.View;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

public class RescueCostDialogFragment$$ViewBinder<T extends com.mirera.userclient.views.RescueCostDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with the quoted field description when the id is
   * missing, and castView converts the found view to the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCanle'");
    target.btnCanle = finder.castView(view, R.id.btn_cancle, "field 'btnCanle'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.btn_cost_standard, "field 'btnCostStandard'");
    target.btnCostStandard = finder.castView(view, R.id.btn_cost_standard, "field 'btnCostStandard'");
    view = finder.findRequiredView(source, R.id.tv_rescue_car_fleet, "field 'tvRescueCarFleet'");
    target.tvRescueCarFleet = finder.castView(view, R.id.tv_rescue_car_fleet, "field 'tvRescueCarFleet'");
    view = finder.findRequiredView(source, R.id.linearlayout_line1, "field 'linearlayoutLine1'");
    target.linearlayoutLine1 = finder.castView(view, R.id.linearlayout_line1, "field 'linearlayoutLine1'");
    view = finder.findRequiredView(source, R.id.tv_contact_method, "field 'tvContactMethod'");
    target.tvContactMethod = finder.castView(view, R.id.tv_contact_method, "field 'tvContactMethod'");
    view = finder.findRequiredView(source, R.id.btn_pay_bao, "field 'btnPayBao'");
    target.btnPayBao = finder.castView(view, R.id.btn_pay_bao, "field 'btnPayBao'");
    view = finder.findRequiredView(source, R.id.btn_pay_weichat, "field 'btnPayWeichat'");
    target.btnPayWeichat = finder.castView(view, R.id.btn_pay_weichat, "field 'btnPayWeichat'");
    view = finder.findRequiredView(source, R.id.btn_payment, "field 'btnPayment'");
    target.btnPayment = finder.castView(view, R.id.btn_payment, "field 'btnPayment'");
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'btnPhone'");
    target.btnPhone = finder.castView(view, R.id.btn_phone, "field 'btnPhone'");
  }

  /**
   * Clears the same ten fields that bind sets, so a field added to one method must also be added
   * to the other.
   */
  @Override public void unbind(T target) {
    target.btnCanle = null;
    target.tvCost = null;
    target.btnCostStandard = null;
    target.tvRescueCarFleet = null;
    target.linearlayoutLine1 = null;
    target.tvContactMethod = null;
    target.btnPayBao = null;
    target.btnPayWeichat = null;
    target.btnPayment = null;
    target.btnPhone = null;
  }
}
