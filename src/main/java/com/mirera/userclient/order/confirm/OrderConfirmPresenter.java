/*
 * Drives the order confirmation screen. It reads the order, order type, remark and photos from the
 * launch bundle and fills the view according to the order type. On confirm it either posts the
 * order at once or first uploads the photos through the shared OssHelper. The upload is
 * asynchronous: uploadPictures creates one object name per photo, registers this presenter as the
 * listener and starts the upload, and onOssUploadSuccess then posts the order with the names kept
 * in mUploadObjects. The model reports back through mAccidentOrderCallback, which shows progress,
 * toasts and opens the status screen with the returned order.
 */
package com.mirera.userclient.order.confirm;

import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.order.OrderDef;
import com.mirera.userclient.picture.OssHelper;
import com.mirera.userclient.picture.PictureHelper;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmPresenter implements OrderConfirmContract.Presenter,
        OssHelper.OssUploadListener{

    private IOrderConfirmModel mModel;
    private OrderConfirmContract.View mView;
    private String remark;
    /**
     * Starts as an accident order; a bundle handed to initData replaces it, possibly with null.
     */
    private String orderType;
    /**
     * Starts as "2" and is replaced by the order's own code only for non-accident orders in start;
     * addOrder parses it into the integer sub rescue type.
     */
    private String rescueType;
    private OrderBasic order;
    private List<PhotoInfo> photoList;
    /**
     * Holds the object names from the last uploadPictures call, so onOssUploadSuccess can post the
     * same keys that were uploaded.
     */
    private String[] mUploadObjects;

    private double mAcciLongitude = 0;
    private double mAcciLatitude = 0;
    private double mFixLongitude = 0;
    private double createLatitude = 0;
    private double createLongitude = 0;

    private double mFixLatitude = 0;

    /**
     * The activity keeps no reference to the presenter, so the view holding it through
     * setPresenter is what keeps it alive.
     */
    public OrderConfirmPresenter(OrderConfirmContract.View view) {
        orderType = OrderDef.accident_order;
        rescueType = "2";

        mView = view;
        mView.setPresenter(this);

        mModel = new OrderConfirmModel();
    }

    public void confirmOrder() {
        // Taps that ViewUtil.isFastDoubleClick flags are ignored, so a quick second tap starts
        // neither a second upload nor a second order.
        if (!ViewUtil.isFastDoubleClick()) {
            mUploadObjects = uploadPictures();
            // 无图片,添加订单
            if (mUploadObjects == null || mUploadObjects.length <= 0) {
                // With photos, nothing is posted here. For example, three photos start an upload
                // of three names, and the order is posted later from onOssUploadSuccess.
                addOrder(null);
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a bundle the defaults stay, so order remains null and start returns before
        // touching the view.
        if (bundle != null && mView != null) {
            orderType = bundle.getString("orderType");
            remark = bundle.getString("remark");
            order = (OrderBasic) bundle.getSerializable("order");
            photoList = (List<PhotoInfo>) bundle.getSerializable("photoList");
        }

    }

    @Override
    public void start() {
        // Without an order or type the view is left unfilled, including the photo list.
        if (orderType == null || order == null) {
            return;
        }

        if (orderType.equals(OrderDef.accident_order)) {
            // 事故救援
            mView.hideNonAccidentOrderLayout();
            mView.setRescueType(ResUtil.getStringByResId(
                    MyApplication.getContext(), R.string.accident_rescue_type));
            // 事故救援地址和预约维修站地址
            mView.setAccidentAddress(order.getAccidentAddress());
            mView.setFixAddress(order.getFixAddress());
        } else if (orderType.equals(OrderDef.non_accident_order)) {
            // 非事故其他救援
            mView.hideAccidentOrderLayout();
            mView.setRescueType(ResUtil.getStringByResId(
                    MyApplication.getContext(), R.string.non_accident_rescue_type));
            // 非事故救援地址

            mView.setAccidentAddress(order.getAccidentAddress());
            mView.setFixAddress(order.getFixAddress());
            // For non-accident orders the order's rescue type code picks the content and remark
            // texts. Only "1" shows the remark from the bundle; "2", "4" and "8" show fixed detail
            // strings, and other codes leave both fields unset.
            rescueType = order.getRescueType();
            if (rescueType.equals("1")) {
                // 陷车拖车
                mView.setRescueContent(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.no_accident_other));
                mView.setRemark(remark);
            } else if (rescueType.equals("2")) {
                // 送汽油
                mView.setRescueContent(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.no_accident_send_oil));
                mView.setRemark(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.non_accident_oil_detail));
            } else if (rescueType.equals("4")) {
                // 送接电
                mView.setRescueContent(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.no_accident_send_take_electricity));
                mView.setRemark(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.non_accident_electricity_detail));
            } else if (rescueType.equals("8")) {
                // 更换轮胎
                mView.setRescueContent(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.no_accident_send_take_change_tire));
                mView.setRemark(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.non_accident_tire_detail));
            }

        }
        // 设置图片列表
        mView.getBrowsePhotoHelper().setPhotoList(initBrowsePhotoList(photoList));
        // The count shown is the number of photos received, as text; for example, three photos
        // show "3".
        mView.showPhotoCount("" + photoList.size());
    }

    @Override
    public void destroy() {
        // The upload helper is shared, so it must not keep this closed screen as its listener.
        OssHelper.shareInstance().setListener(null);
    }

    /**
     * 初始化图片Browse的照片Path
     */
    private List<PhotoInfo> initBrowsePhotoList(List<PhotoInfo> photoList) {
        List<PhotoInfo> photoInfos = new ArrayList<>();
        for (PhotoInfo photoInfo: photoList) {
            PhotoInfo tempInfo = new PhotoInfo();
            String path = ImageDownloader.Scheme.FILE.wrap(photoInfo.getPhotoPath());
            tempInfo.setPhotoPath(path);
            tempInfo.setWidth(photoInfo.getWidth());
            tempInfo.setHeight(photoInfo.getHeight());
            tempInfo.setPhotoId(photoInfo.getPhotoId());

            photoInfos.add(tempInfo);
        }
        return photoInfos;
    }

    /**
     *  立即下单 - 上传图片objectKeys
     */
    private String[] uploadPictures() {
        // Stays null when there are no photos, which tells confirmOrder to post the order
        // immediately.
        String[] picturePaths = null;
        if (photoList != null && photoList.size() > 0) {
            List<String> uploadObjects = new ArrayList<>();
            List<String> uploadFilePaths = new ArrayList<>();
            picturePaths = new String[photoList.size()];
            int i = 0;
            for (PhotoInfo photo : photoList) {
                String pictureName = PictureHelper.getPictureName();
                uploadObjects.add(pictureName);
                uploadFilePaths.add(photo.getPhotoPath());

                // Entry i of the returned array is the same name as entry i of uploadObjects, in
                // photoList order.
                picturePaths[i] = pictureName;
                i++;
            }

            // oss上传回调
            OssHelper.shareInstance().setListener(this);
            // The listener is set before the upload starts, so the start, success and failure
            // events reach this presenter.
            OssHelper.shareInstance().clear();
            OssHelper.shareInstance().upload(uploadObjects, uploadFilePaths);
        }
        return picturePaths;
    }

    /**
     *  立即下单 - 添加订单
     *  @param picturePaths 图片objectKey列表
     */
    private void addOrder(String[] picturePaths) {
        // Posting needs the order and type from initData; without them the confirmation does
        // nothing.
        if (mView == null || mModel == null
                || order == null || orderType == null) {
            return;
        }

        // 添加事故救援订单
        if (orderType.equals(OrderDef.accident_order)) {
            // The order type string is passed as the model's rescueType. The creation coordinates
            // are the device's current location at confirm time, not values from the bundle.
            mModel.addAccidentOrder(order.getAccidentAddress(), MyApplication.getUserName(),
                    MyApplication.getPhone(), order.getAccidentLatitude(), order.getAccidentLongitude(),
                    order.getFixAddress(), order.getFixLongitude(), order.getFixLatitude(),
                    MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude(),
                    orderType, picturePaths, mAccidentOrderCallback);
        }
        // 非事故其他救援订单
        else if (orderType.equals(OrderDef.non_accident_order)){
            // Integer.parseInt turns the stored code into the sub rescue type, for example "4"
            // becomes 4.
            mModel.addNonAccidentOrder(order.getAccidentAddress(), MyApplication.getUserName(),
                    MyApplication.getPhone(), order.getAccidentLatitude(), order.getAccidentLongitude(),
                    MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude(),
                    orderType, remark, picturePaths, Integer.parseInt(rescueType), mAccidentOrderCallback);
        }
    }

    /**
     *  立即下单 - 添加订单Callback
     */
    MyHttpRequestCallback<OrderBasic> mAccidentOrderCallback =
            new MyHttpRequestCallback<OrderBasic>() {
                // Serves both order kinds; the progress view opened here is closed again in
                // onFinish.
                @Override
                public void onStart() {
                    mView.showProgressView(
                            ResUtil.getStringByResId(MyApplication.getContext(), R.string.adding_order));
                }

                @Override
                public void onSuccess(OrderBasic baseAckBean) {
                    mView.showToast(R.string.add_order_success);
                    // The server's returned order replaces the local one and is handed to the
                    // status screen under the key "order".
                    order = baseAckBean;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    mView.intoOrderStatusActivity(bundle);
                }

                @Override
                public void onFinish() {
                    // Runs after both success and failure, so the progress view never stays open.
                    mView.hideProgressView();
                }
            };

    /**
     *  oss上传Listener
     */
    @Override
    public void onOssUploadStart() {
        // Replaces any progress message with the upload message until the order request takes
        // over.
        if (mView != null) {
            mView.showProgressView(
                    ResUtil.getStringByResId(MyApplication.getContext(), R.string.adding_picture));
        }
    }

    @Override
    public void onOssUploadProgress(String uploadObject, String uploadFilePath, long currentSize, long totalSize) {
    }

    @Override
    public void onOssUploadSuccess() {
        // The uploaded object names become the order's picture list.
        addOrder(mUploadObjects);
    }

    @Override
    public void onOssUploadFail(String msg) {
        // On upload failure no order is posted; the user sees the message and can confirm again.
        if (mView != null) {
            mView.showToast(msg);
            mView.hideProgressView();
        }
    }

    @Override
    public void onOssUploadFininsh() {
    }
}
