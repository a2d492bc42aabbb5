/*
 * Drives the order-status screen. It loads one order through the status model and turns the
 * order's status, creator role and timestamps into a step-by-step progress list; it also handles
 * row taps, the user's finish request and the price-standard lookup. start must run first: it
 * reads the "order" entry from the bundle, builds the adapter over the shared list and calls
 * loadOrder. The load callback stores the result in orderBasic and calls judgeOrderStatus, which
 * sets hintCount and the parallel times list before initView rebuilds the rows. Customer-created
 * orders use the hints labels and all other roles use nonUserHints.
 */
package com.mirera.userclient.order.status;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.TimeUtils;
import com.mirera.userclient.R;
import com.mirera.userclient.baidu.track.BaiduTrackHelper;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.AssignDriver;
import com.mirera.userclient.entity.DocumentAck;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.entity.OrderStatusEntity;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.order.OrderDef;
import com.mirera.userclient.order.document.DocumentModel;
import com.mirera.userclient.order.document.IDocumentModel;
import com.mirera.userclient.order.status.adapter.OrderStatusAdapter;
import com.mirera.userclient.user.UserType;
import com.mirera.userclient.utils.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusPresenter implements OrderStatusContract.Presenter{
    private OrderStatusContract.View mView;
    /**
     * Holds the serializable "order" given to the screen. start, loadOrder and the cost dialog
     * read the order number from here, and loadOrder sends nothing when it is null.
     */
    private final Bundle orderBundle;
    private IOrderStatusModel mModel;
    private IDocumentModel mMdocumentModel;
    /**
     * Rows shown by the adapter. initView only clears and refills this instance, so the adapter
     * created in start keeps seeing the current rows.
     */
    private List<OrderStatusEntity> list = new ArrayList<>();
    private static final int REQUEST_PERIOD = 20000;
    private OrderStatusAdapter adapter;
    private OrderBasic orderBasic;
    /**
     * Step labels for customer-created orders, eight in all. initView reads indices 0 through
     * hintCount, and the customer finish branch of judgeOrderStatus adds exactly eight timestamps,
     * one per label.
     */
    String[] hints = new String[]{"订单提交成功",
                                "待施救公司接单",
                                "待确认施救车辆类型并估计",
                                "请点我 确认施救费用",
                                "订单支付成功",
                                "施救单位已出发，点击查看轨迹",
                                "施救进行中，点击查看轨迹",
                                "施救结束"};
    /**
     * Step labels for orders created by any other role, seven in all; the non-customer finish
     * branch adds seven timestamps to match.
     */
    String[] nonUserHints = new String[]{"订单提交成功",
            "待施救公司接单",
            "待确认施救车辆类型",
            "待施救单位出发",
            "施救单位已出发，点击查看轨迹",
            "施救进行中，点击查看轨迹",
            "施救结束"};
    private String orderType;
    /**
     * Timestamps parallel to the step labels: times.get(i) is shown beside label i. Each matching
     * branch in judgeOrderStatus clears and refills it, and initView reads every index up to
     * hintCount, so a branch must add at least hintCount + 1 entries.
     */
    List<Long> times = new ArrayList<>();
    /**
     * Also the index of the last row, which initView draws red and larger and which the tap
     * listener treats as the current step.
     */
    int hintCount = 0;//订单在施救处理的进度

    /**
     * Registers itself with the view before anything else and creates both models; no request is
     * sent until start calls loadOrder.
     */
    public OrderStatusPresenter(OrderStatusContract.View view, Bundle orderBundle){
        this.orderBundle = orderBundle;
        mView = view;
        mView.setPresenter(this);

        mModel = new OrderStatusModel();
        mMdocumentModel=new DocumentModel();
    }
    //查询收费标准的回调
    private MyHttpRequestCallback<DocumentAck> mQueryPriceStandard=new MyHttpRequestCallback<DocumentAck>(){
        @Override
        public void onStart() {
            // destroy does not clear this callback, so each step checks mView itself.
            if(mView==null) return;
            mView.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.loading));
        }
        @Override
        public void onSuccess(DocumentAck documentAck) {
            if(mView==null) return;
            // An empty or missing document object is handled like a failed lookup: a toast appears
            // instead of the web page.
            if(documentAck!=null&&!TextUtils.isEmpty(documentAck.getObject())){
                mView.intoWebViewActivity(documentAck.getObject());
            }
            else
                mView.showToast(R.string.not_look_price_stardard);
        }
        @Override
        public void onFinish() {
            if(mView==null) return;
            mView.hideProgressView();
        }
    };
    /**
     * Result of finishOrder. On success it shows a toast and leaves for the main screen; the
     * progress view opened in onStart is closed in onFinish.
     */
    private MyHttpRequestCallback<BaseAckBean> mFinishCallback = new MyHttpRequestCallback<BaseAckBean>() {
        @Override
        public void onStart() {
            if(mView==null) return;
            mView.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.finishing));
        }
        @Override
        public void onSuccess(BaseAckBean result) {
            if(mView==null) return;
            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.finish_success));
            mView.intoMainActivity();
        }
        @Override
        public void onFinish() {
            if(mView==null) return;
            mView.hideProgressView();
        }
    };
    /**
     * Receives the order requested by loadOrder. This is the only place orderBasic is assigned, so
     * judgeOrderStatus, finishOrder and the tap listener all depend on a load having succeeded
     * first.
     */
    MyHttpRequestCallback<OrderBasic> mLoadOrderCallback = new MyHttpRequestCallback<OrderBasic>() {
        @Override
        public void onStart() {
            super.onStart();
        }
        @Override
        public void onSuccess(OrderBasic result) {
            super.onSuccess(result);
            if(mView==null) return;
            orderBasic = result;
            // User and system cancellation both stop here with a dialog, and the progress list is
            // not rebuilt for this result.
            if (result.getStatus() == OrderDef.OrderStatus.Cancel.ordinal()
                    || result.getStatus() == OrderDef.OrderStatus.SystemCancel.ordinal()) {
                mView.showOrderCancleDialog("温馨提示", "该订单已经被取消...", "确定");
            } else {
                judgeOrderStatus(orderBasic);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if(mView==null) return;
            // Clears the pull-to-refresh indicator once the request has finished.
            mView.setRefreshing(false);
        }
    };
    //订单的状态
    private void judgeOrderStatus(OrderBasic orderBasic) {
        //显示用户结束订单的按钮
        if (orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
             boolean isShowToUserFinishOrder = false;
            List<AssignDriver> assignDriverses = orderBasic.getAssignDriverses();
            //判断是否满足用户主动结束订单的条件，
            // 订单中所有车辆都已结束或取消时才显示按钮
            if(assignDriverses!= null && assignDriverses.size() > 0) {
                // Every driver must be cancelled or ended. For task flags [end, cancel] the flag
                // ends true, while [end, any other value] sets it false at the second driver and
                // breaks out. A null or empty driver list leaves it false, so the button stays
                // hidden.
                for (AssignDriver assignDriverse : assignDriverses) {
                    if(assignDriverse.getTaskFlag().equals(OrderDef.TaskFlag.cancel.getValue())
                            ||assignDriverse.getTaskFlag().equals(OrderDef.TaskFlag.end.getValue())) {
                        isShowToUserFinishOrder = true;
                    }else {
                        isShowToUserFinishOrder = false;
                        break;
                    }
                }
            }
            //判断订单状态
            if(isShowToUserFinishOrder && orderBasic.getStatus() == OrderDef.OrderStatus.Doing.ordinal()){
                // Shown only while the order status is still Doing; any other status hides it even
                // when every driver is done.
                mView.showBtnUserFinishOrder();
            }else {
                mView.hideBtnUserFinishOrder();
            }

        }

        //订单提交成功 完成状态
        if (orderBasic.getStatus() == OrderDef.OrderStatus.New.ordinal()) {
            // The checks that follow are separate ifs rather than else-ifs, ordered from the
            // earliest step to the latest. Each match overwrites hintCount and times, so the last
            // matching check decides. For example, a paid customer order that has departed matches
            // the payment, paid and departed checks in turn and keeps the departed values. A new
            // order gets two entries, both the creation time.
            if (orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
                hintCount = OrderDef.OrderListStatus.WaittingTakeOrder.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
            } else {
                hintCount = OrderDef.NonUserOrderListStatus.WaittingTakeOrder.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
            }
        }
        //待施救公司接单
        if (orderBasic.getStatus() == OrderDef.OrderStatus.Waitting.ordinal()) {
            // Three entries: the creation time twice, then the grab time for the third row.
            if (orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
                hintCount = OrderDef.OrderListStatus.WaittingAssess.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
            } else {
                hintCount = OrderDef.NonUserOrderListStatus.WaittingAssess.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
            }
        }
        //当订单是非用户端订单情况下，待施救单位出发
        if (orderBasic.getStatus() == OrderDef.OrderStatus.Doing.ordinal() && orderBasic.getDepartureTime() == null) {
            // Only non-customer orders get this step. A customer Doing order with no departure and
            // no payment matches no check at all. It then keeps the hintCount and times from an
            // earlier load, or 0 and an empty list on the first load, which gives a single row
            // with no time.
            if (orderBasic.getCreateRoleId() != UserType.Customer.ordinal()) {
                hintCount = OrderDef.NonUserOrderListStatus.WaittingGo.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
                times.add(orderBasic.getGrabTime());
            }
        }
        //待确认施救车辆类型并估计(用户端),等待用户付款
        if(orderBasic.getPayment() != null){
            // Any payment record, paid or not, sets the step to PleaseDotMe from the customer
            // status list for every creator role. The four entries repeat the creation time and
            // then the grab time.
            hintCount = OrderDef.OrderListStatus.PleaseDotMe.ordinal();
            times.clear();
            times.add(orderBasic.getCreateTime());
            times.add(orderBasic.getCreateTime());
            times.add(orderBasic.getGrabTime());
            times.add(orderBasic.getGrabTime());
        }
        //订单支付成功
        if(orderBasic.getPayment() != null && orderBasic.getPayment().getPayStatus().equals(OrderDef.paymentStatus.Success.ordinal() + "")){
            // Other roles have no payment row: their paid order waits for the unit to set out.
            hintCount = orderBasic.getCreateRoleId() == UserType.Customer.ordinal()
                    ? OrderDef.OrderListStatus.OrderPaymentSuccess.ordinal()
                    : OrderDef.NonUserOrderListStatus.WaittingGo.ordinal();
            // Customer orders get a fifth entry from the pay time and surveyor orders reuse the
            // grab time; any other role stops at four entries.
            times.clear();
            times.add(orderBasic.getCreateTime());
            times.add(orderBasic.getCreateTime());
            times.add(orderBasic.getGrabTime());
            times.add(orderBasic.getGrabTime());
            if(orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
                times.add(orderBasic.getPayment().getPayTime());
            }else if(orderBasic.getCreateRoleId() == UserType.Surveyor.ordinal()){
                times.add(orderBasic.getGrabTime());
            }
        }
        //施救单位已出发
        if(orderBasic.getStatus() == OrderDef.OrderStatus.Doing.ordinal() && orderBasic.getDepartureTime() != null){
            // The inner role check below always passes, because this outer check already requires
            // a customer, so the pay time is read and a payment record is required. The departure
            // time is held as a string and parsed with Long.parseLong, which throws
            // NumberFormatException on non-numeric text.
            if(orderBasic.getCreateRoleId() == UserType.Customer.ordinal()){
                hintCount = OrderDef.OrderListStatus.RescueUnitGo.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
                times.add(orderBasic.getGrabTime());
                if(orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
                    times.add(orderBasic.getPayment().getPayTime());
                }else {
                    times.add(orderBasic.getGrabTime());
                }
                times.add(Long.parseLong(orderBasic.getDepartureTime()));
            }else {
                // Other roles have no payment row, so there are five entries: the creation time
                // twice, the grab time twice, then departure.
                hintCount = OrderDef.NonUserOrderListStatus.RescueUnitGo.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
                times.add(orderBasic.getGrabTime());
                times.add(Long.parseLong(orderBasic.getDepartureTime()));
            }
        }
        //施救进行中
        if(orderBasic.getAccidentReachTime() != null){
            // This step also parses the departure time, so it expects one to be present. A
            // customer order without a payment record fills the payment row with the grab time,
            // giving seven entries.
            if(orderBasic.getCreateRoleId() == UserType.Customer.ordinal()){
                hintCount = OrderDef.OrderListStatus.RescueDoing.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
                times.add(orderBasic.getGrabTime());
                if(orderBasic.getPayment() != null) {
                    times.add(orderBasic.getPayment().getPayTime());
                }else {
                    times.add(orderBasic.getGrabTime());
                }
                times.add(Long.parseLong(orderBasic.getDepartureTime()));
                times.add(Long.parseLong(orderBasic.getAccidentReachTime()));
            }else {
                // Six entries for other roles: creation twice, grab twice, departure, arrival.
                hintCount = OrderDef.NonUserOrderListStatus.RescueDoing.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
                times.add(orderBasic.getGrabTime());
                times.add(Long.parseLong(orderBasic.getDepartureTime()));
                times.add(Long.parseLong(orderBasic.getAccidentReachTime()));
            }
        }
        //施救结束
        if(orderBasic.getOrderEndTime() != null){
            // A finished customer order produces eight entries, one for each hints label. The
            // payment row falls back to the grab time when there is no payment record.
            if(orderBasic.getCreateRoleId() == UserType.Customer.ordinal()){
                hintCount = OrderDef.OrderListStatus.RescueFinish.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
                times.add(orderBasic.getGrabTime());
                if(orderBasic.getPayment() != null) {
                    times.add(orderBasic.getPayment().getPayTime());
                }else {
                    times.add(orderBasic.getGrabTime());
                }
                // Without a departure, the last three rows reuse the pay time, or else the grab
                // time. This keeps the list the same length as for a rescue that actually
                // departed. Without an arrival, the arrival row reuses the departure time.
                if(orderBasic.getDepartureTime() != null) {
                    times.add(Long.parseLong(orderBasic.getDepartureTime()));
                    times.add(Long.parseLong(orderBasic.getAccidentReachTime() != null
                            ? orderBasic.getAccidentReachTime() : orderBasic.getDepartureTime()));
                    times.add(Long.parseLong(orderBasic.getOrderEndTime()));
                }else {
                    if(orderBasic.getPayment() != null){
                        times.add(orderBasic.getPayment().getPayTime());
                        times.add(orderBasic.getPayment().getPayTime());
                        times.add(orderBasic.getPayment().getPayTime());
                    }else {
                        times.add(orderBasic.getGrabTime());
                        times.add(orderBasic.getGrabTime());
                        times.add(orderBasic.getGrabTime());
                    }
                }
            }else {
                // A finished non-customer order produces seven entries to match nonUserHints.
                // Without a departure time, the last three rows repeat the grab time.
                hintCount = OrderDef.NonUserOrderListStatus.RescueFinish.ordinal();
                times.clear();
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getCreateTime());
                times.add(orderBasic.getGrabTime());
                times.add(orderBasic.getGrabTime());
                if(orderBasic.getDepartureTime() != null) {
                    times.add(Long.parseLong(orderBasic.getDepartureTime()));
                    times.add(Long.parseLong(orderBasic.getAccidentReachTime() != null
                            ? orderBasic.getAccidentReachTime() : orderBasic.getDepartureTime()));
                    times.add(Long.parseLong(orderBasic.getOrderEndTime()));
                }else {
                    times.add(orderBasic.getGrabTime());
                    times.add(orderBasic.getGrabTime());
                    times.add(orderBasic.getGrabTime());
                }
            }
            // Only the presence of an end time switches to the finished layout; the status field
            // is not checked for this.
            mView.showOrderFinishUI();
        }
        //订单结束
        if(orderBasic.getStatus() == OrderDef.OrderStatus.Finish.ordinal()){
        }
        // Runs after every evaluation, even when no check matched, so initView has to cope with an
        // empty times list.
        initView();
    }
    //订单处于最终状态时
    private void orderFinish(String hint, String time) {
        // Appends one row with the given label and preformatted time but no colour, icon or size;
        // nothing clears list here, so repeated calls accumulate rows.
        OrderStatusEntity entity = new OrderStatusEntity();
        entity.setStatusHint(hint);
        entity.setTime(time);
        list.add(entity);
    }
    //订单已出发
    private void orderGo(String hint, String time){
        // Builds a row the same way as orderFinish; the caller supplies both the label and the
        // time text.
        OrderStatusEntity entity = new OrderStatusEntity();
        entity.setStatusHint(hint);
        entity.setTime(time);
        list.add(entity);
    }
    //订单处于进行中
    private void orderDoing(String hint,String time){
        // Same row building again, with caller-supplied label and time.
        OrderStatusEntity entity = new OrderStatusEntity();
        entity.setStatusHint(hint);
        entity.setTime(time);
        list.add(entity);
    }
    //订单支付成功
    private void orderPaySuccess(OrderBasic orderBasic) {
        // Reads the pay time, so orderBasic must carry a payment record; the label comes from the
        // customer hints list.
        OrderStatusEntity entity = new OrderStatusEntity();
        entity.setStatusHint(hints[OrderDef.OrderListStatus.OrderPaymentSuccess.ordinal()]);
        entity.setTime(TimeUtils.formatTime(orderBasic.getPayment().getPayTime()));
        list.add(entity);
    }
    //等待用户付款
    private void orderPleaseDotMe(String hint,String time){
        // Caller-supplied label and time, appended like the other row helpers.
        OrderStatusEntity entity = new OrderStatusEntity();
        entity.setStatusHint(hint);
        entity.setTime(time);
        list.add(entity);
    }
    //订单状态为等待中
    private void orderWaitting(OrderBasic orderBasic) {
        // Stamps the customer WaittingAssess label with the grab time.
        OrderStatusEntity entity = new OrderStatusEntity();
        entity.setStatusHint(hints[OrderDef.OrderListStatus.WaittingAssess.ordinal()]);
        entity.setTime(TimeUtils.formatTime(orderBasic.getGrabTime()));
        list.add(entity);
    }
    //订单状态为新订单状态
    private void orderNew(OrderBasic orderBasic){
        // Adds the first two customer rows, both stamped with the creation time.
        OrderStatusEntity entity = new OrderStatusEntity();
        entity.setStatusHint(hints[0]);
        entity.setTime(TimeUtils.formatTime(orderBasic.getCreateTime()));
        list.add(entity);

        entity = new OrderStatusEntity();
        entity.setStatusHint(hints[OrderDef.OrderListStatus.WaittingTakeOrder.ordinal()]);
        entity.setTime(TimeUtils.formatTime(orderBasic.getCreateTime()));
        list.add(entity);
    }
    //初始化列表
    private void initView() {
        // Clearing first makes a reload replace the rows instead of appending to them. Rows are
        // rebuilt from index 0 up to hintCount inclusive, so hintCount + 1 rows are shown.
        list.clear();
        if (orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
            //从已有的进度开始
            for(int i = 0 ;i <= hintCount;i ++) {
                OrderStatusEntity entity = new OrderStatusEntity();
                entity.setStatusHint(hints[i]);
                // The guard only covers an empty list, which leaves every row without a time. A
                // non-empty list shorter than hintCount + 1 makes get throw
                // IndexOutOfBoundsException.
                if(times.size() >= 1) {
                    entity.setTime(TimeUtils.formatTime(times.get(i)));
                }
                //处理最后一项
                if(i == hintCount){
                    entity.setResColorResId(ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red_f20));
                    entity.setResId(R.drawable.ic_ball_red);
                    entity.setResDimenResId((int)ResUtil.getDimenByResId(MyApplication.getContext(),R.dimen.text_size_xxh_40));
                }else {
                    entity.setResColorResId(ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_grey));
                    entity.setResId(R.mipmap.ic_white_small_ball);
                    entity.setResDimenResId((int)ResUtil.getDimenByResId(MyApplication.getContext(),R.dimen.text_size_xxh_36));
                }
                list.add(entity);
            }
        }else {
            //非用户订单
            for(int i = 0 ;i <= hintCount;i ++) {
                OrderStatusEntity entity = new OrderStatusEntity();
                // Same layout as the customer loop, with labels from nonUserHints.
                entity.setStatusHint(nonUserHints[i]);
                if(times.size() >= 1) {
                    entity.setTime(TimeUtils.formatTime(times.get(i)));
                }
                //处理最后一项
                if(i == hintCount){
                    entity.setResColorResId(ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red_f20));
                    entity.setResId(R.drawable.ic_ball_red);
                    entity.setResDimenResId((int)ResUtil.getDimenByResId(MyApplication.getContext(),R.dimen.text_size_xxh_40));
                }else {
                    entity.setResColorResId(ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_grey));
                    entity.setResId(R.mipmap.ic_white_small_ball);
                    entity.setResDimenResId((int)ResUtil.getDimenByResId(MyApplication.getContext(),R.dimen.text_size_xxh_36));
                }
                list.add(entity);
            }
        }
        // The adapter holds this same list instance, so a full data refresh is enough to show the
        // rebuilt rows.
        adapter.notifyDataSetChanged();
    }
    private void refrshLineAndRedBallUI(){
        // The first ball turns red for an accident or a non-accident order; the hintCount checks
        // below then light further segments. Those checks compare against the customer status
        // list's ordinals for every order.
        if(orderType.equals(OrderDef.accident_order)){
            mView.setIsAccidentoneImageRedBall(R.mipmap.ic_red_big_ball);
        }else if (orderType.equals(OrderDef.non_accident_order)){
            mView.setOneImageRedBall(R.mipmap.ic_red_big_ball);
        }
        if(hintCount == OrderDef.OrderListStatus.RescueUnitGo.ordinal()){
            //第施救单位已出发状态
            if (orderType.equals(OrderDef.accident_order)) {
                refrshIsAccidentOneLine();
            } else if (orderType.equals(OrderDef.non_accident_order)) {
                refrshNonAccidentOneLine();
            }
        }
        //第施救进行中状态
        if(hintCount == OrderDef.OrderListStatus.RescueDoing.ordinal()){
            // This case lights the accident-layout segments without checking orderType.
            refrshIsAccidentOneLine();
            refrshIsAccidentTwoLine();
        }
        //第三步，订单结束状态
        if(hintCount == OrderDef.OrderListStatus.OrderFinish.ordinal()){
            // The finished state turns the accident layout's third ball red, or for a non-accident
            // order lights its first line and second ball.
            if (orderType.equals(OrderDef.accident_order)) {
                mView.setIsAccidentThreeImageRedBall(R.mipmap.ic_red_big_ball);
                refrshIsAccidentOneLine();
                refrshIsAccidentTwoLine();
            } else if (orderType.equals(OrderDef.non_accident_order)) {
                refrshNonAccidentOneLine();
                refrshNonAccidentTwoBall();

            }
        }
    }
    private void refrshIsAccidentOneLine(){
        //显示施救地点按钮
        mView.showIsAccidentGotoRescueScene();
        //显示第一段线
        mView.setIsAccidentOneImageLine(R.mipmap.ic_red_big_line);
    }
    private void refrshNonAccidentOneLine(){
        //显示第一段线
        mView.setOneImageLine(R.mipmap.ic_red_big_line);
        //显示前往救援现场按钮
        mView.showGotoRescueScene();
    }
    private void refrshNonAccidentTwoBall(){
        //显示第二个红球
        mView.setTwoImageRedBall(R.mipmap.ic_red_big_ball);
    }
    private void refrshIsAccidentTwoLine(){
        //显示第二个红球
        mView.setTwoImageRedBall(R.mipmap.ic_red_big_ball);
        // The second-ball call in this method also sets the ball used by the non-accident layout,
        // not only the accident centre ball.
        mView.setIsAccidentCenterImageRedBall(R.mipmap.ic_red_big_ball);
        //显示前往目的地按钮
        mView.showGotoDestination();
        //显示第二段线
        mView.setIsAccidentTwoImageLine(R.mipmap.ic_red_big_line);
    }


    @Override
    public void start(){
        // Header data comes from the order passed in. Without a bundle the header stays empty,
        // orderType stays null and loadOrder sends nothing.
        if(orderBundle != null){
            OrderBasic order = (OrderBasic)orderBundle.getSerializable("order");
            orderType = order.getOrderType();
            mView.setOrderNumber(order.getOrderNo());
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderNo", order.getOrderNo());
            mView.setlayoutOrderDetailTag(bundle);
            mView.setOrderDate(TimeUtils.formatData(order.getCreateTime()));
        }

        // Replaces the field's initial list, and this same instance goes to the adapter, which is
        // why initView must refill it rather than reassign it.
        list = new ArrayList<>();
        adapter = new OrderStatusAdapter(list);
        adapter.setOnItemClickListener(new OrderStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                // Rows exist only after a load has set orderBasic, so a tap can read it. Each
                // action fires only when the tapped row is also the last row, meaning the current
                // step; tapping an earlier row does nothing.
                if(orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
                    if (postion == OrderDef.OrderListStatus.PleaseDotMe.ordinal()) {
                        if(list.size() - 1 == OrderDef.OrderListStatus.PleaseDotMe.ordinal()) {
                            Bundle bundle = new Bundle();
                            // The tips price goes through MoneyUtil.divideToOneHundred and becomes
                            // text by concatenation. This reads orderBasic's payment record, while
                            // the order number comes from the bundle instead.
                            bundle.putString("Money", MoneyUtil.divideToOneHundred(orderBasic.getPayment().getTipsPrice()) + "");
                            bundle.putString("CarFleet", orderBasic.getGrabFleetName());
                            bundle.putString("Phone", orderBasic.getGrabPhone());
                            bundle.putString("OrderNo", ((OrderBasic) orderBundle.getSerializable("order")).getOrderNo());
                            mView.showRescueCostDialog(bundle);
                        }
                    }
                    if (postion == OrderDef.OrderListStatus.RescueUnitGo.ordinal()) {
                        if(list.size() - 1 == OrderDef.OrderListStatus.RescueUnitGo.ordinal()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OrderBasic", orderBasic);
                            //设置当前序号
                            bundle.putInt("CurrentIndex", 0);
                            //设置为查询当前轨迹
                            bundle.putInt("QueryType", BaiduTrackHelper.TrackType.current.ordinal());
                            // Opens the track query for this order, starting at index 0 and
                            // showing the current track.
                            mView.intoTrackQueryActivity(bundle);
                        }
                    }
                    if (postion == OrderDef.OrderListStatus.RescueDoing.ordinal()) {
                        if(list.size() - 1 == OrderDef.OrderListStatus.RescueDoing.ordinal()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OrderBasic", orderBasic);
                            //设置当前序号
                            bundle.putInt("CurrentIndex", 0);
                            //设置为查询当前轨迹
                            bundle.putInt("QueryType", BaiduTrackHelper.TrackType.current.ordinal());
                            mView.intoTrackQueryActivity(bundle);
                        }
                    }
                }else {
                    // Other roles have no payment step, so only the two tracking rows, located by
                    // the non-customer ordinals, respond to taps.
                    if (postion == OrderDef.NonUserOrderListStatus.RescueUnitGo.ordinal()) {
                        if(list.size() - 1 == OrderDef.NonUserOrderListStatus.RescueUnitGo.ordinal()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OrderBasic", orderBasic);
                            //设置当前序号
                            bundle.putInt("CurrentIndex", 0);
                            //设置为查询当前轨迹
                            bundle.putInt("QueryType", BaiduTrackHelper.TrackType.current.ordinal());
                            mView.intoTrackQueryActivity(bundle);
                        }
                    }
                    if (postion == OrderDef.NonUserOrderListStatus.RescueDoing.ordinal()) {
                        if(list.size() - 1 == OrderDef.NonUserOrderListStatus.RescueDoing.ordinal()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OrderBasic", orderBasic);
                            //设置当前序号
                            bundle.putInt("CurrentIndex", 0);
                            //设置为查询当前轨迹
                            bundle.putInt("QueryType", BaiduTrackHelper.TrackType.current.ordinal());
                            mView.intoTrackQueryActivity(bundle);
                        }
                    }
                }
            }
        });
        // The list is shown and refresh is enabled before the first request; rows appear only once
        // the load callback runs.
        mView.showRecycle(adapter);
        mView.showSwipeRefreshLayout();
        loadOrder();
    }

    @Override
    public void destroy() {
        // After destroy, loadOrder skips its request because mModel is null. The callbacks are
        // cleared as well; a request still under way keeps its callback, which sees mView null.
        mView = null;
        mModel = null;
        mLoadOrderCallback = null;
        mFinishCallback = null;
    }

    @Override
    public void loadOrder() {
        // Both guards matter: mModel is null after destroy, and the bundle holds the order number
        // to load. Each call reloads the whole order and rebuilds the list through
        // mLoadOrderCallback.
        if(mModel != null && orderBundle != null) {
            OrderBasic order = (OrderBasic)orderBundle.get("order");
            mModel.loadOrder(order.getOrderNo(), mLoadOrderCallback);
        }
    }

    @Override
    public void finishOrder() {
        // Uses the loaded orderBasic's number, so it needs a successful load and a presenter that
        // has not been destroyed.
        mModel.finishOrder(orderBasic.getOrderNo(), mFinishCallback);
    }

    @Override
    public void queryPriceStandard() {
        // Uses the location cached on the application object; with no fix yet, a toast explains
        // and no request is sent.
        BDLocation curLocation =MyApplication.curLocation;
       if(null==curLocation){
           mView.showToast(R.string.location_failure_not_look);
           return;
       }
        Address address= curLocation.getAddress();
       // A location without a resolved address sends nothing and shows nothing. With one, the
       // document query uses its city, and mQueryPriceStandard opens the returned page.
       if (null!=address){
           mMdocumentModel.queryDocument("PRICEBUREAU",address.city,null,mQueryPriceStandard);
       }
    }
}
