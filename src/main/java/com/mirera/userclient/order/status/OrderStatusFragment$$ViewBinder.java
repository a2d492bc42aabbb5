/*
 * Wires the order status fragment's @Bind fields to views in its inflated layout, and clears them
 * again. bind looks up each required view by id and casts it to the field's declared type, failing
 * immediately if a view is missing or of the wrong kind. unbind sets every one of those fields
 * back to null. ButterKnife.bind and ButterKnife.unbind in the fragment reach these two methods,
 * so the fields handled here have to match the fragment's @Bind annotations.
 */
package com.mirera.userclient.order.status;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

/**
 * The type bound T lets one binder serve OrderStatusFragment and any subclass; the fields it
 * writes have package access, so it must stay in the same package.
 */
public class OrderStatusFragment$$ViewBinder<T extends OrderStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup; its value only matters between a find and
    // the following cast.
    View view;
    // findRequiredView throws with the quoted field description if recycler_view is absent, so a
    // layout missing any of these ids fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView casts to the field's declared type, here RecyclerView, and reports the same
    // description if the view is of another class.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.iv_left_big_ball, "field 'ivLeftBigBall'");
    target.ivLeftBigBall = finder.castView(view, R.id.iv_left_big_ball, "field 'ivLeftBigBall'");
    view = finder.findRequiredView(source, R.id.iv_big_line, "field 'ivBigLine'");
    target.ivBigLine = finder.castView(view, R.id.iv_big_line, "field 'ivBigLine'");
    view = finder.findRequiredView(source, R.id.tv_hint_goto_rescue_scene, "field 'tvHintGotoRescueScene'");
    target.tvHintGotoRescueScene = finder.castView(view, R.id.tv_hint_goto_rescue_scene, "field 'tvHintGotoRescueScene'");
    view = finder.findRequiredView(source, R.id.iv_right_big_ball, "field 'ivRightBigBall'");
    target.ivRightBigBall = finder.castView(view, R.id.iv_right_big_ball, "field 'ivRightBigBall'");
    view = finder.findRequiredView(source, R.id.iv_isaccident_left_big_ball, "field 'ivIsaccidentLeftBigBall'");
    target.ivIsaccidentLeftBigBall = finder.castView(view, R.id.iv_isaccident_left_big_ball, "field 'ivIsaccidentLeftBigBall'");
    view = finder.findRequiredView(source, R.id.iv_isaccident_big_line, "field 'ivIsaccidentBigLine'");
    target.ivIsaccidentBigLine = finder.castView(view, R.id.iv_isaccident_big_line, "field 'ivIsaccidentBigLine'");
    view = finder.findRequiredView(source, R.id.tv_is_accident_hint_goto_rescue_scene, "field 'tvIsAccidentHintGotoRescueScene'");
    target.tvIsAccidentHintGotoRescueScene = finder.castView(view, R.id.tv_is_accident_hint_goto_rescue_scene, "field 'tvIsAccidentHintGotoRescueScene'");
    view = finder.findRequiredView(source, R.id.iv_isaccident_center_big_ball, "field 'ivIsaccidentCenterBigBall'");
    target.ivIsaccidentCenterBigBall = finder.castView(view, R.id.iv_isaccident_center_big_ball, "field 'ivIsaccidentCenterBigBall'");
    view = finder.findRequiredView(source, R.id.iv_isaccident_right_big_line, "field 'ivIsaccidentRightBigLine'");
    target.ivIsaccidentRightBigLine = finder.castView(view, R.id.iv_isaccident_right_big_line, "field 'ivIsaccidentRightBigLine'");
    view = finder.findRequiredView(source, R.id.tv_hint_goto_destination, "field 'tvHintGotoDestination'");
    target.tvHintGotoDestination = finder.castView(view, R.id.tv_hint_goto_destination, "field 'tvHintGotoDestination'");
    view = finder.findRequiredView(source, R.id.iv_isaccident_right_big_ball, "field 'ivIsaccidentRightBigBall'");
    target.ivIsaccidentRightBigBall = finder.castView(view, R.id.iv_isaccident_right_big_ball, "field 'ivIsaccidentRightBigBall'");
    view = finder.findRequiredView(source, R.id.btn_assess, "field 'btnAssess'");
    target.btnAssess = finder.castView(view, R.id.btn_assess, "field 'btnAssess'");
    // btn_order_detail is cast to RelativeLayout, not Button, so the layout must declare that id
    // on a RelativeLayout; the fragment uses it as a clickable container carrying a tag bundle.
    view = finder.findRequiredView(source, R.id.btn_order_detail, "field 'btnOrderDetail'");
    target.btnOrderDetail = finder.castView(view, R.id.btn_order_detail, "field 'btnOrderDetail'");
    view = finder.findRequiredView(source, R.id.layout_non_accident_order, "field 'layoutNonAccidentOrder'");
    target.layoutNonAccidentOrder = finder.castView(view, R.id.layout_non_accident_order, "field 'layoutNonAccidentOrder'");
    view = finder.findRequiredView(source, R.id.layout_accident_order, "field 'layoutAccidentOrder'");
    target.layoutAccidentOrder = finder.castView(view, R.id.layout_accident_order, "field 'layoutAccidentOrder'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_order_finish, "field 'btnOrderFinish'");
    target.btnOrderFinish = finder.castView(view, R.id.btn_order_finish, "field 'btnOrderFinish'");
    // Bound last; the order of lookups has no effect because each one is independent.
    view = finder.findRequiredView(source, R.id.btn_order_finish_user_control, "field 'mBtnOrderFinishUserControl'");
    target.mBtnOrderFinishUserControl = finder.castView(view, R.id.btn_order_finish_user_control, "field 'mBtnOrderFinishUserControl'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView; nulling each field lets the destroyed view
   * hierarchy be released while the fragment instance lives on.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvOrderNumber = null;
    target.tvOrderDate = null;
    target.ivLeftBigBall = null;
    target.ivBigLine = null;
    target.tvHintGotoRescueScene = null;
    target.ivRightBigBall = null;
    target.ivIsaccidentLeftBigBall = null;
    target.ivIsaccidentBigLine = null;
    target.tvIsAccidentHintGotoRescueScene = null;
    target.ivIsaccidentCenterBigBall = null;
    target.ivIsaccidentRightBigLine = null;
    target.tvHintGotoDestination = null;
    target.ivIsaccidentRightBigBall = null;
    target.btnAssess = null;
    target.btnOrderDetail = null;
    target.layoutNonAccidentOrder = null;
    target.layoutAccidentOrder = null;
    target.swipeRefreshLayout = null;
    target.btnOrderFinish = null;
    // Every field set in bind is cleared here, so a field added to one method needs the matching
    // line in the other.
    target.mBtnOrderFinishUserControl = null;
  }
}
