/*
 * Renders the order status screen and turns user actions into presenter calls. Views are bound in
 * onCreateView and the presenter is started in onActivityCreated. From then on the presenter
 * pushes text, images and visibility through the contract's setters. The rescue cost dialog and
 * the payment helpers report back through listener callbacks implemented here. The detail, assess
 * and finish buttons are handled in onClick and pull-to-refresh in onRefresh, and the presenter
 * reference is dropped in onDestroy.
 */
package com.mirera.userclient.order.status;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mirera.base.BaseFragment;
import com.mirera.clmutils.TelephoneUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.event.AliPayResultEvent;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.order.status.adapter.OrderStatusAdapter;
import com.mirera.userclient.payment.PaymentHelper;
import com.mirera.userclient.views.RescueCostDialogFragment;
import com.google.common.base.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderStatusFragment extends BaseFragment implements OrderStatusContract.View,
        RescueCostDialogFragment.ConfirmDialogListener, PaymentHelper.PaymentListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Fragment manager tag under which the rescue cost dialog is shown.
     */
    private static final String RESCUE_COST_DIALOG = "rescuecostdialo_tag";
    /**
     * Holds the most recently shown cost dialog so a successful payment can dismiss it; it is null
     * until showRescueCostDialog runs.
     */
    private RescueCostDialogFragment costDialogFragment;
    /**
     * These two containers hold the non-accident and accident progress tracks; which one is
     * visible is set only through the show/hide layout methods.
     */
    @Bind(R.id.layout_non_accident_order)
    LinearLayout layoutNonAccidentOrder;
    @Bind(R.id.layout_accident_order)
    LinearLayout layoutAccidentOrder;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_order_finish)
    Button btnOrderFinish;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_order_date)
    TextView tvOrderDate;
    @Bind(R.id.iv_left_big_ball)
    ImageView ivLeftBigBall;
    @Bind(R.id.iv_right_big_ball)
    ImageView ivRightBigBall;
    @Bind(R.id.iv_isaccident_left_big_ball)
    ImageView ivIsaccidentLeftBigBall;
    @Bind(R.id.iv_isaccident_right_big_ball)
    ImageView ivIsaccidentRightBigBall;
    @Bind(R.id.iv_isaccident_center_big_ball)
    ImageView ivIsaccidentCenterBigBall;
    @Bind(R.id.iv_big_line)
    ImageView ivBigLine;
    @Bind(R.id.iv_isaccident_big_line)
    ImageView ivIsaccidentBigLine;
    @Bind(R.id.iv_isaccident_right_big_line)
    ImageView ivIsaccidentRightBigLine;
    @Bind(R.id.btn_assess)
    Button btnAssess;
    @Bind(R.id.btn_order_detail)
    RelativeLayout btnOrderDetail;
    @Bind(R.id.tv_hint_goto_rescue_scene)
    TextView tvHintGotoRescueScene;
    @Bind(R.id.tv_is_accident_hint_goto_rescue_scene)
    TextView tvIsAccidentHintGotoRescueScene;
    @Bind(R.id.tv_hint_goto_destination)
    TextView tvHintGotoDestination;
    @Bind(R.id.btn_order_finish_user_control)
    Button mBtnOrderFinishUserControl;
    /**
     * Assigned only through setPresenter, used by clicks, refresh and dialog callbacks, and set
     * back to null in onDestroy.
     */
    OrderStatusContract.Presenter mPresenter;

    public static OrderStatusFragment newInstance() {
        return new OrderStatusFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to its
        // container.
        View view = inflater.inflate(R.layout.fragment_order_status,container,false);
        // Fills every @Bind field from the inflated view; the presenter's setters touch these
        // fields, so they are only usable between here and onDestroyView.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting here relies on the views already being bound in onCreateView and on mPresenter
        // having been set, otherwise this call throws NullPointerException.
        mPresenter.start();
        EventBus.getDefault().register(this);
        btnAssess.setOnClickListener(this);
        btnOrderDetail.setOnClickListener(this);
        btnOrderFinish.setOnClickListener(this);
        mBtnOrderFinishUserControl.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views once they are destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(@NonNull OrderStatusContract.Presenter presenter) {
        // Rejects a null presenter at once with a NullPointerException instead of failing later at
        // start().
        mPresenter=Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showRecycle(OrderStatusAdapter orderStatusAdapter) {
        recyclerView.setAdapter(orderStatusAdapter);
        // The layout manager is installed on every call; a RecyclerView needs one to lay out any
        // items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void setOrderNumber(String OrderNumber) {
        tvOrderNumber.setText(OrderNumber);
    }

    @Override
    public void setOrderDate(String OrderDate) {
        tvOrderDate.setText(OrderDate);
    }


    /**
     * The One/Two setters target the left and right balls of the non-accident track, the
     * IsAccident one/center/three setters target the accident track's balls from left to right,
     * and the line setters target the connectors between them.
     */
    @Override
    public void setOneImageRedBall(int ImageRes) {
        ivLeftBigBall.setImageResource(ImageRes);
    }

    @Override
    public void setTwoImageRedBall(int ImageRes) {
        ivRightBigBall.setImageResource(ImageRes);
    }

    @Override
    public void setIsAccidentoneImageRedBall(int ImageRes) {
        ivIsaccidentLeftBigBall.setImageResource(ImageRes);
    }

    @Override
    public void setIsAccidentCenterImageRedBall(int ImageRes) {
        ivIsaccidentCenterBigBall.setImageResource(ImageRes);
    }

    @Override
    public void setIsAccidentThreeImageRedBall(int ImageRes) {
        ivIsaccidentRightBigBall.setImageResource(ImageRes);
    }

    @Override
    public void setOneImageLine(int ImageRes) {
        ivBigLine.setImageResource(ImageRes);
    }
    @Override
    public void setIsAccidentOneImageLine(int ImageRes) {
        ivIsaccidentBigLine.setImageResource(ImageRes);
    }
    @Override
    public void setIsAccidentTwoImageLine(int ImageRes) {
        ivIsaccidentRightBigLine.setImageResource(ImageRes);
    }
    @Override
    public void setlayoutOrderDetailTag(Bundle bundle) {
        // Stores the order bundle on the detail button under tag_first; onClick reads it back for
        // the order detail screen, so that screen gets a null bundle if this was never called.
        btnOrderDetail.setTag(R.id.tag_first,bundle);
    }

    @Override
    public void showGotoRescueScene() {
        tvHintGotoRescueScene.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIsAccidentGotoRescueScene() {
        tvIsAccidentHintGotoRescueScene.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGotoDestination() {
        tvHintGotoDestination.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBtnAssess() {
        btnAssess.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRescueCostDialog(Bundle orderBasicInfoBundle) {
        // A new dialog is created on each call and replaces the stored one, which is the one a
        // payment success dismisses.
        costDialogFragment = new RescueCostDialogFragment();
        costDialogFragment.setArguments(orderBasicInfoBundle);
        costDialogFragment.setListener(this);
        // Shown through the fragment manager under RESCUE_COST_DIALOG, with this fragment
        // listening to its buttons.
        costDialogFragment.show(getFragmentManager(),RESCUE_COST_DIALOG);
    }

    @Override
    public void hideLayoutAccidentOrder() {
        layoutAccidentOrder.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutNonAccidentOrder() {
        layoutNonAccidentOrder.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutNonAccidentOrder() {
        layoutNonAccidentOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutAccidentOrder() {
        layoutAccidentOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setClipChildren(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark1,R.color.colorAccent1,R.color.colorPrimary1);
        // Until this registers the listener, pull-to-refresh never reaches onRefresh and so never
        // reloads the order.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void intoTrackQueryActivity(Bundle orderBasicInfoBundle) {
        ActivityHelper.intoTrackQueryActivity(getActivity(),orderBasicInfoBundle);
    }

    @Override
    public void intoMainActivity() {
        ActivityHelper.intotoMainActivity(getActivity());
    }

    @Override
    public void showOrderFinishUI() {
        btnOrderFinish.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderCancleDialog(String title, String message, String ok) {
       // The alert has a single button labelled with ok and no cancel button; clicking it sends
       // the user to the main activity.
       final AlertView alertView = new AlertView(title,message,null,new String[]{ok},null,
                getContext(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
               intoMainActivity();
            }
        });
        alertView.show();
    }

    @Override
    public void showBtnUserFinishOrder() {
        mBtnOrderFinishUserControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBtnUserFinishOrder() {
        mBtnOrderFinishUserControl.setVisibility(View.GONE);
    }

    @Override
    public void intoWebViewActivity(String url) {
        ActivityHelper.intoWebViewActivity(getActivity(),url);
    }
    @Override
    public void onCostStandardButtonClick(DialogInterface dialog, int id) {
       mPresenter.queryPriceStandard();
    }

    @Override
    public void onCancleButtonClick(DialogInterface dialog, int id) {

    }

    @Override
    public void onCallPhoneButtonClick(DialogInterface dialog, int id, String phone) {
        TelephoneUtil.call(getActivity(),phone);
    }

    @Override
    public void onPayBaoButtonClick(DialogInterface dialog, String OrderNo) {
        // Each payment button builds its own PaymentHelper and registers this fragment as its
        // listener, so a success ends in onReqPaySuccess.
        PaymentHelper paymentHelper = new PaymentHelper();
        paymentHelper.reqAliPay(getActivity(),OrderNo);
        paymentHelper.setListener(this);
    }


    @Override
    public void onPayWeiChatButtonClick(DialogInterface dialog, String OrderNo) {
        PaymentHelper paymentHelper = new PaymentHelper();
        paymentHelper.reqWeChatPay(OrderNo);
        paymentHelper.setListener(this);
    }
    @Override
    public void onPayOkButtonClick(DialogInterface dialog, int id) {
        // 确认支付：关闭费用窗口，重新加载订单，进度显示费用是否已支付
        costDialogFragment.dismiss();
        mPresenter.loadOrder();
    }

    /**
     * 支付宝的支付结果（resultStatus为9000时已支付）：提示用户，并重新加载订单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliPayResult(AliPayResultEvent event) {
        showToast(event.getResult() != null && event.getResult().startsWith("resultStatus={9000}") ? "支付成功" : "支付未完成");
        mPresenter.loadOrder();
    }

    @Override
    public void onReqPayStart() {
    }

    @Override
    public void onReqPaySuccess() {
        // Closes the cost dialog after a successful payment; the other payment callbacks leave the
        // screen as it is.
        costDialogFragment.dismiss();
    }

    @Override
    public void onReqPayFailure(int errorCode, String msg) {

    }

    @Override
    public void onReqPayFinish() {

    }


    @Override
    public void onClick(View v) {
        // Every button registered in onActivityCreated lands here and is told apart by view id.
        switch (v.getId()){
            case R.id.btn_order_detail:
                ActivityHelper.intoOrderDetailActivity(getActivity(),(Bundle) v.getTag(R.id.tag_first));
                break;
            case R.id.btn_assess:
                showToast("我是评价");
                break;
            case R.id.btn_order_finish:
                  // Opens the main activity and then finishes the host activity, so the status
                  // screen is not left on the back stack.
                  ActivityHelper.intotoMainActivity(getActivity());
                finishActivity();
                break;
            case R.id.btn_order_finish_user_control:
                // Confirmation of completion goes to the presenter, which holds the order number
                // that the model's finishOrder needs.
                mPresenter.finishOrder();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // A pull gesture reloads the order through the presenter; the spinner stays until
        // setRefreshing(false) is called.
        mPresenter.loadOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is destroyed before its reference is dropped, and no handler here may use
        // it afterwards.
        mPresenter.destroy();
        mPresenter=null;
    }
}
