/*
 * Loads one order by its number and pushes the result into the detail view. The constructor
 * registers with the view and reads orderNo from the extras. start asks OrderStatusModel to load
 * the order with a shared callback, which shows progress, stores the order and its type, renders
 * it through initView, then hides progress. initView picks the layout from the order type, maps
 * the rescue type code to fixed text, and fills the photo helper from the order's pictures.
 */
package com.mirera.userclient.order.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.TimeUtils;
import com.mirera.timer.Timer;
import com.mirera.timer.TimerListener;
import com.mirera.userclient.R;
import com.mirera.userclient.entity.AssignDriver;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.entity.PictureItem;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.order.OrderDef;
import com.mirera.userclient.order.status.IOrderStatusModel;
import com.mirera.userclient.order.status.OrderStatusModel;
import com.mirera.userclient.picture.PictureDef;
import com.mirera.userclient.utils.MoneyUtil;
import com.mirera.userclient.views.DriverPhotoView;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************************
 **   订单详情界面实现
 *******************************************************************************************/
public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    private Timer mTimer;
    /**
     * 20 * 1000 = 20000 is handed to Timer.start as the refresh period; the comment gives it as 20
     * seconds.
     */
    private static final int REQUEST_PERIOD = 20 * 1000;  //每20s自动刷新

    /**
     * 视图层
     */
    private OrderDetailContract.View mView;

    /**
     *  Model层
     */
    private IOrderStatusModel mModel;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 订单类型  1---事故单   2---非事故单
     */
    private String orderType = OrderDef.accident_order;

    /**
     * Holds the order from the last successful load; it is replaced on every success and read by
     * initView.
     */
    private OrderBasic order;


    /**
     * 救援类型  1----其他
     * 2----送油
     * 4----搭电
     * 8----换胎
     */
    private String rescueType = "2";

    /**
     * Rebuilt from scratch by initImageData on each render, so photos from earlier loads don't
     * pile up.
     */
    private List<PhotoInfo> photoList;


    //加载订单详情结果回调
    MyHttpRequestCallback<OrderBasic> mLoadOrderCallback = new MyHttpRequestCallback<OrderBasic>() {
        @Override
        public void onStart() {
            super.onStart();
            mView.showProgressView("加载进行中...");
        }

        @Override
        public void onSuccess(OrderBasic baseAckBean) {
            super.onSuccess(baseAckBean);
            //每次请求都会更新订单数据
            order = baseAckBean;

            // The type is copied out before initView, which returns early when it is null or
            // empty.
            orderType = order.getOrderType();

            initView();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mView.hideProgressView();
        }
    };

    public OrderDetailPresenter(@NonNull OrderDetailContract.View view, @NonNull Bundle bundle) {
        mView = view;
        mView.setPresenter(this);
        mModel = new OrderStatusModel();
        if (bundle != null) {
            // orderNo stays null when the extras are missing or lack the key, and start then skips
            // loading.
            orderNo = (String) bundle.getSerializable("orderNo");

        }
    }

    @Override
    public void start() {
        if (!TextUtils.isEmpty(orderNo)) {
            mModel.loadOrder(orderNo, mLoadOrderCallback);
        }
    }





    private void initImageData(List<PictureItem> pictures) {
        photoList = new ArrayList<>();

        for (int i = 0; i < pictures.size(); i++) {
            // Keeps only pictures whose type string equals the ordinal of PictureType.order
            // written as text; if that ordinal were 2, only items typed "2" would pass. getType
            // must be non-null, or equals throws.
            if (pictures.get(i).getType().equals(PictureDef.PictureType.order.ordinal() + "")) {
                String path = pictures.get(i).getPath();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(path);
                photoList.add(photoInfo);
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void loadOrder() {

    }


    private void initTimer() {

        // The timer is created once and reused; start runs on every initTimer call with the same
        // period and reloads through the same callback.
        if (mTimer == null) {
            mTimer = new Timer(new TimerListener() {
                @Override
                public void onPeriod(Object arg) {
                    mModel.loadOrder(orderNo, mLoadOrderCallback);
                }
            });
        }
        mTimer.start(REQUEST_PERIOD);
    }

    //订单号
    //订单时间
    //订单金额
    //抢单团队
    //抢单团队电话
    //空   驾驶员信息
    private void initView() {
        // Guards against rendering before a load has succeeded or with no type; in that case the
        // view is left unchanged.
        if (order == null || mView == null || TextUtils.isEmpty(orderType)) {
            return;
        }

        mView.setOrderNumber(order.getOrderNo());
        mView.setOrderDate(TimeUtils.formatData(order.getCreateTime()));
        // Payment may be absent, which leaves the money text untouched; otherwise the tip price is
        // passed through MoneyUtil.divideToOneHundred and shown as text.
        if (order.getPayment() !=null)
        mView.setOrderMoney(MoneyUtil.divideToOneHundred(order.getPayment().getTipsPrice())+"");
        mView.setRescueCompanyName(order.getGrabFleetName());
        mView.setRescueCompanyPhone(order.getGrabPhone());
        mView.setRescueCompanyPhoneTag(order.getGrabPhone());
        List<AssignDriver> assignDrivers = order.getAssignDriverses();
        // One driver view is appended per assigned driver, and it receives the driver, the whole
        // order, its pictures, the activity and its index i.
        if (assignDrivers != null && assignDrivers.size() > 0) {
            for (int i = 0; i < assignDrivers.size(); i++) {
                AssignDriver driver = assignDrivers.get(i);
                DriverPhotoView driverPhotoView = mView.addDriverPhotoView();
                driverPhotoView.refreshViews(driver, order, order.getPictures(), mView.getCurActivity(), i);
            }
        }

        // Type "1" is handled as an accident order and "2" as non-accident; any other value gets
        // no layout change and no rescue type text.
        if (orderType.equals(OrderDef.accident_order)) {   //事故订单
            mView.hideNonAccidentOrderLayout();
            mView.setRescueType(ResUtil.getStringByResId(MyApplication.getContext(), R.string.accident_rescue_type));
            mView.setAccidentAddress(order.getAccidentAddress());
            mView.setFixAddress(order.getFixAddress());
        }else
        if (orderType.equals(OrderDef.non_accident_order)) {   //非事故订单
            mView.hideAccidentOrderLayout();
            mView.showNonAccidentRescueHintLayout();
            mView.setRescueType(ResUtil.getStringByResId(MyApplication.getContext(), R.string.non_accident_rescue_type));
            mView.setAccidentAddress(order.getAccidentAddress());
            mView.setFixAddress(order.getFixAddress());

            // Codes "1", "2", "4" and "8" select the content and remark text; only "1" shows the
            // order's own remark, and a null or other code leaves both fields as they were.
            rescueType =  order.getRescueType();

            if (rescueType != null) {
                if (rescueType.equals("1")) {
                    mView.setRescueContent(ResUtil.getStringByResId(MyApplication.getContext(), R.string.no_accident_other));
                    mView.setRemark(order.getRemark());

                }else if (rescueType.equals("2")) {
                    mView.setRescueContent(ResUtil.getStringByResId(MyApplication.getContext(), R.string.no_accident_send_oil));
                    mView.setRemark(ResUtil.getStringByResId(MyApplication.getContext(), R.string.non_accident_oil_detail));

                }
                else if (rescueType.equals("4")) {
                    mView.setRescueContent(ResUtil.getStringByResId(MyApplication.getContext(), R.string.no_accident_send_take_electricity));
                    mView.setRemark(ResUtil.getStringByResId(MyApplication.getContext(), R.string.non_accident_electricity_detail));

                }else if (rescueType.equals("8")) {
                    mView.setRescueContent(ResUtil.getStringByResId(MyApplication.getContext(), R.string.no_accident_send_take_change_tire));
                    mView.setRemark(ResUtil.getStringByResId(MyApplication.getContext(), R.string.non_accident_tire_detail));
                }
            }

        }

        //将图片信息加入链表
        List<PictureItem> pictures = order.getPictures();
        if (pictures != null) {
            initImageData(pictures);
            if (photoList.size() < 0 || photoList == null){
                return;
            }else {

                // The count is the size of the filtered photo list, not the raw picture count,
                // e.g. five pictures of which two have the order type show 2.
                mView.setPhotoCount(photoList.size());
                mView.getBrowsePhotoHelper().setPhotoList(photoList);
            }
        }



    }
}
