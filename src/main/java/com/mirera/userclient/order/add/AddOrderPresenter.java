/*
 * Drives the add-order form: it keeps the chosen accident and repair points in fields, checks the
 * form when the user submits and, if the form is complete, passes an OrderBasic, the order type
 * and the picked photos in a Bundle to the confirm screen instead of posting the order itself.
 * Coordinates arrive from saveAddress for picked points, initLocation for the current fix and
 * start for restored state, and all start at 0, which OrderHelper.isLocation rejects.
 * saveInstanceState writes the form into a Bundle that the next instance reads back in start, so
 * key names in the two must stay in step. loadOrder asks the server for the user's orders and
 * opens the status screen when the first returned order is still open.
 */
package com.mirera.userclient.order.add;

import android.os.Bundle;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.location.BDLocation;
import com.mirera.clmutils.ResUtil;
import com.mirera.imagepicker.ImagePickerHelper;
import com.mirera.userclient.R;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.entity.OrderQueryAck;
import com.mirera.userclient.entity.PhotoEntity;
import com.mirera.userclient.event.SelectPoiEvent;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.order.OrderDef;
import com.mirera.userclient.order.OrderHelper;
import com.mirera.userclient.order.historylist.HistoryOrderListModel;
import com.mirera.userclient.order.historylist.IHistoryOrderListModel;

import java.io.Serializable;
import java.util.List;

public class AddOrderPresenter implements AddOrderContract.Presenter {


    private AddOrderContract.View mView;
    private IAddOrderModel mModel;
    private IHistoryOrderListModel mLoadOrderModel;
    private final Bundle mSaveInstanceState;

    private SelectPoiEvent selectPoiEvent;
    private double mAcciLongitude = 0;
    private double mAcciLatitude = 0;
    private double mFixLongitude = 0;
    /**
     * Set only from the current location in initLocation.
     */
    private double createLatitude = 0;
    private double createLongitude = 0;
    private double mFixLatitude = 0;
    private String mAccidentPoiName;
    private String mFixPoiName;

    private ImagePickerHelper imagePickHelper;
    private List<PhotoInfo> photoList;
    private String orderType = OrderDef.accident_order;
    /**
     * Both are overwritten by commitOrder; rescueType keeps its last value, 2 (oil) at first, when
     * the checked radio id matches none of the four cases.
     */
    private int rescueType = OrderDef.NON_ACCIDENT_TYPE_OIL;

    /**
     * The saved state is only read in start(), so the view must call start() once its widgets exist.
     */
    public AddOrderPresenter(AddOrderContract.View view, final Bundle savedInstanceState) {
        mView = view;
        mView.setPresenter(this);
        mModel = new AddOrderModel();
        mLoadOrderModel = new HistoryOrderListModel();
        mSaveInstanceState = savedInstanceState;
    }

    @Override
    public void saveAddress(SelectPoiEvent selectPoiEvent) {
        // The event is stored whatever its type; types other than 0 and 1 change nothing else.
        this.selectPoiEvent = selectPoiEvent;
        // Type 0 is the accident site and 1 the repair site, as RoadRescueFragment's pickers set it.
        if (selectPoiEvent.getType() == 0) {
            mAcciLatitude = selectPoiEvent.getPoiLocation().latitude;
            mAcciLongitude = selectPoiEvent.getPoiLocation().longitude;
            mAccidentPoiName = selectPoiEvent.getPoiName();
            mView.setAccidentAddress(mAccidentPoiName);
        } else if (selectPoiEvent.getType() == 1) {
            mFixLatitude = selectPoiEvent.getPoiLocation().latitude;
            mFixLongitude = selectPoiEvent.getPoiLocation().longitude;
            mFixPoiName = selectPoiEvent.getPoiName();
            mView.setFixAddress(mFixPoiName);
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // The spinner position picks what is saved: 0 saves both points, 1 saves the accident
        // point plus rescue choice and remark, and any other position writes nothing.
        int type = mView.getSelectedItemPosition();
        ImagePickerHelper imagePickHelper = mView.getImagePickHelper();
        List<PhotoInfo> photoList = imagePickHelper.getPhotoList();
        // The photo list is wrapped in PhotoEntity so it can go into the Bundle as a Parcelable.
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setPhotoList(photoList);
        if (type == OrderDef.AccidentStatus.AccidentRescue.ordinal()) {
            outState.putInt("Type", type);
            outState.putString("AccidentName", mAccidentPoiName);
            outState.putDouble("AccidentLatitude", mAcciLatitude);
            outState.putDouble("AccidentLongitude", mAcciLongitude);
            outState.putString("FixName", mFixPoiName);
            outState.putDouble("FixLatitude", mFixLatitude);
            outState.putDouble("FixLongitude", mFixLongitude);
            outState.putParcelable("PhotoList", photoEntity);
        } else if (type == OrderDef.AccidentStatus.NonAccidentRescue.ordinal()) {
            // Stores the raw radio view id, not a rescue code; start maps it back to an index.
            int rescueId = mView.getRescueTypeCheckId();
            String remark = mView.getRemarkString();
            outState.putInt("Type", type);
            outState.putInt("RescueCheckId", rescueId);
            outState.putString("Remark", remark);
            outState.putString("AccidentName", mAccidentPoiName);
            outState.putDouble("AccidentLatitude", mAcciLatitude);
            outState.putDouble("AccidentLongitude", mAcciLongitude);
            outState.putParcelable("PhotoList", photoEntity);
        }
    }

    @Override
    public void start() {
        // Gives the form back everything saveInstanceState wrote; the view's widgets must exist
        if (mSaveInstanceState != null) {
            mAcciLatitude = mSaveInstanceState.getDouble("AccidentLatitude");
            mAcciLongitude = mSaveInstanceState.getDouble("AccidentLongitude");
            mAccidentPoiName = mSaveInstanceState.getString("AccidentName");
            mFixLatitude = mSaveInstanceState.getDouble("FixLatitude");
            mFixLongitude = mSaveInstanceState.getDouble("FixLongitude");
            mFixPoiName = mSaveInstanceState.getString("FixName");
            // Type defaults to 0, the accident position, if absent.
            mView.setSpinnerSelection(mSaveInstanceState.getInt("Type"));
            mView.setAccidentAddress(mAccidentPoiName);
            mView.setFixAddress(mFixPoiName);
            // RescueCheckId is the checked radio's view id; the view takes its index in the group.
            int[] rescueIds = {R.id.rb_sendoil, R.id.rb_take_electricity, R.id.rb_change_tire, R.id.rb_other};
            // A missing RescueCheckId reads as 0, which matches no generated resource id, so no
            // radio is selected then; a saved rb_change_tire id selects index 2.
            for (int i = 0; i < rescueIds.length; i++) {
                if (rescueIds[i] == mSaveInstanceState.getInt("RescueCheckId")) {
                    mView.setSelectedRescueTypeIndex(i);
                }
            }
            mView.setRemarkString(mSaveInstanceState.getString("Remark"));
            PhotoEntity photoEntity = mSaveInstanceState.getParcelable("PhotoList");
            // Absent when nothing was saved, e.g. for spinner positions other than 0 and 1.
            if (photoEntity != null) {
                mView.getImagePickHelper().setPhotoList(photoEntity.getPhotoList());
            }
        }
    }

    @Override
    public void commitOrder() {
        // Nothing happens before the view and model are attached.
        if (mView == null || mModel == null) {
            return;
        }
        String spinnerItem = mView.getSpinnerString();
        imagePickHelper = mView.getImagePickHelper();
        photoList = imagePickHelper.getPhotoList();
        // Branches on the spinner's visible text, which must equal these literal labels; any other
        // text does nothing.
        if (spinnerItem.equals("事故救援")) {
            String accidentAddress = mView.getAccidentAddress();
            String fixAddress = mView.getFixAddress();
            // Checks stop at the first failure with one toast, in this order: accident address
            // text, accident coordinates, repair address text, repair coordinates; a repair point
            // at (0, 0) reuses the select-repair-site message.
            if (TextUtils.isEmpty(accidentAddress)) {
                mView.showToast(R.string.please_selected_accident_site);
            } else if (!OrderHelper.isLocation(mAcciLongitude, mAcciLatitude)) {
                mView.showToast(R.string.please_location_address);
            } else if (TextUtils.isEmpty(fixAddress)) {
                mView.showToast(R.string.please_selected_fix_site);
            } else if (!OrderHelper.isLocation(mFixLongitude, mFixLatitude)) {
                mView.showToast(R.string.please_selected_fix_site);
            } else {
                orderType = OrderDef.accident_order;
                OrderBasic order = new OrderBasic();
                order.setAccidentAddress(accidentAddress);
                order.setAccidentLatitude(mAcciLatitude);
                order.setAccidentLongitude(mAcciLongitude);
                order.setFixAddress(fixAddress);
                order.setFixLongitude(mFixLongitude);
                order.setFixLatitude(mFixLatitude);
                Bundle bundle = new Bundle();
                bundle.putString("orderType", orderType);
                bundle.putSerializable("order", order);
                // The cast requires the picker's list to be a Serializable implementation such as
                // ArrayList.
                bundle.putSerializable("photoList", (Serializable) photoList);
                mView.intoOrderConfirmActivity(bundle);
            }
        } else if (spinnerItem.equals("非事故救援")) {
            // Set before validation, so it is already "2" even when a toast stops this attempt.
            orderType = OrderDef.non_accident_order;
            String accidentAddress = mView.getAccidentAddress();
            // Stays null in the Bundle unless the Other type is chosen.
            String remark = null;
            if (TextUtils.isEmpty(accidentAddress)) {
                mView.showToast(R.string.please_selected_accident_site);
            } else {
                if (!OrderHelper.isLocation(mAcciLongitude, mAcciLatitude)) {
                    mView.showToast(R.string.please_location_address);
                } else {
                    int checkedRescue = mView.getRescueTypeCheckId();
                    // Maps the checked radio id to a NON_ACCIDENT_TYPE code, e.g. rb_change_tire
                    // gives 8.
                    switch (checkedRescue) {
                        case R.id.rb_sendoil:
                            rescueType = OrderDef.NON_ACCIDENT_TYPE_OIL;
                            break;
                        case R.id.rb_take_electricity:
                            rescueType = OrderDef.NON_ACCIDENT_TYPE_ELECTRICITY;
                            break;
                        case R.id.rb_change_tire:
                            rescueType = OrderDef.NON_ACCIDENT_TYPE_TIRE;
                            break;
                        case R.id.rb_other:
                            rescueType = OrderDef.NON_ACCIDENT_TYPE_OTHER;
                            break;
                    }
                    if (rescueType == OrderDef.NON_ACCIDENT_TYPE_OTHER) {
                        remark = mView.getRemarkString();
                        if (TextUtils.isEmpty(remark)) {
                            mView.showToast(R.string.please_input_detail_tell);
                            return;
                        } else if (remark.length() >= 255) {
                            mView.showToast(R.string.rescue_describe_too_long);
                            return;
                        }
                    }
                    OrderBasic order = new OrderBasic();
                    order.setAccidentAddress(accidentAddress);
                    order.setAccidentLatitude(mAcciLatitude);
                    order.setAccidentLongitude(mAcciLongitude);
                    // Sent as a decimal string, e.g. "8" for a tire change.
                    order.setRescueType(rescueType+"");
                    Bundle bundle = new Bundle();
                    bundle.putString("orderType", orderType);
                    bundle.putString("remark", remark);
                    bundle.putSerializable("order", order);
                    bundle.putSerializable("photoList", (Serializable) photoList);
                    mView.intoOrderConfirmActivity(bundle);
                }
            }
        }
    }

    /**
     * Field-initialized inner callbacks read mView when they fire, so they see the view set in the
     * constructor. This one shows the adding-order progress text, toasts on success and hides
     * progress in onFinish; failures go only to the base class.
     */
    MyHttpRequestCallback<BaseAckBean> mAccidentOrderCallback = new MyHttpRequestCallback<BaseAckBean>() {
        @Override
        public void onStart() {
            super.onStart();
            mView.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),R.string.adding_order));
        }

        @Override
        public void onSuccess(BaseAckBean baseAckBean) {
            super.onSuccess(baseAckBean);
            mView.showToast(R.string.add_order_success);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mView.hideProgressView();
        }
    };

    /**
     * Handles loadOrder's reply, with an empty progress message.
     */
    MyHttpRequestCallback<OrderQueryAck> mLoadOrderCallback = new MyHttpRequestCallback<OrderQueryAck>() {
        @Override
        public void onStart() {
            super.onStart();
            mView.showProgressView("");
        }

        @Override
        public void onSuccess(OrderQueryAck baseAckBean) {
            super.onSuccess(baseAckBean);
            List<OrderBasic> orderList = baseAckBean.getOrderList();
            // Only the first order in the list is checked; an empty or null list does nothing.
            if (orderList != null && orderList.size() > 0) {
                OrderBasic order = orderList.get(0);
                int status = order.getStatus();
                // Open means not Finish (4), Cancel (8) or SystemCancel (7): status 3 (Doing)
                // opens the status screen, status 7 stays here. Unlike OrderStatus.isCanCancel,
                // this test also excludes SystemCancel.
                if (status != OrderDef.OrderStatus.Finish.ordinal() && status != OrderDef.OrderStatus.Cancel.ordinal()
                        && status != OrderDef.OrderStatus.SystemCancel.ordinal()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    mView.intoOrderStatusActivity(bundle);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mView.hideProgressView();
        }
    };

    @Override
    public void loadOrder() {
        if (mLoadOrderModel != null) {
            // Progress and navigation come from mLoadOrderCallback; nothing happens if the load
            // model is absent.
            mLoadOrderModel.loadOrders(MyApplication.getLoginUserId(), mLoadOrderCallback);
        }
    }

    @Override
    public void showDetailintroduce() {
        mView.showNormalDialog("\n\n" +
                "事故救援：路上碰撞事故和非碰撞事故(掉沟、陷车等 需要拖车或者吊车施救)\n" +
                "非事故救援：非事故而导致故障：换水、搭电、换胎、送油以及现场小修等服务","确定");
    }

    @Override
    public void initLocation() {
        // With no current location nothing changes and the accident point stays at 0, so commit
        // will ask for a location.
        BDLocation curLocation = MyApplication.curLocation;
        if (curLocation != null) {
            // The address text is set only when the fix carries one, but the coordinates below are
            // copied either way.
            if(curLocation.getAddress()!=null){
                mView.setAccidentAddress(curLocation.getAddress().address);
            }
            // The creation point and the accident point both start from this one fix; a later
            // saveAddress with type 0 replaces only the accident point.
            createLatitude = curLocation.getLatitude();
            createLongitude = curLocation.getLongitude();
            mAcciLatitude = curLocation.getLatitude();
            mAcciLongitude = curLocation.getLongitude();
        }
    }

    @Override
    public void destroy() {

    }
}
