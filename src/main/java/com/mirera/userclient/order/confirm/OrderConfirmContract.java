/*
 * Pairs the view and presenter interfaces of the order confirmation screen. The presenter reads
 * the launch bundle through initData and fills the view through its setters and hide methods. On
 * confirmOrder it drives progress, toasts and the move to the status page through the view.
 */
package com.mirera.userclient.order.confirm;

import android.os.Bundle;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;
import com.mirera.imagepicker.BrowsePhotoHelper;

/**
 * 订单确认模块Contract类
 *  定义presenter的接口方法和View的接口方法
 */
public interface OrderConfirmContract {

    interface View extends IView<Presenter> {
        String getAccidentAddress();

        void setAccidentAddress(String address);

        void setFixAddress(String address);

        void setRescueType(String rescueType);

        void setRescueContent(String rescueContent);

        void setRemark(String remark);

        String getFixAddress();

        void hideNonAccidentOrderLayout();

        void hideAccidentOrderLayout();

        /**
         * 进入救援状态页面
         */
        void intoOrderStatusActivity(Bundle bundle);

        /**
         * 显示图片列表
         */
        BrowsePhotoHelper getBrowsePhotoHelper();

        /**
         * 显示图片张数
         */
        void showPhotoCount(String text);

        void showToast(String msg);

        void showToast(int resId);

        void showProgressView(String msg);

        void hideProgressView();
    }

    /**
     * initData must run before start, because start reads the order, type and photos that initData
     * stores; OrderConfirmFragment calls them in that order.
     */
    interface Presenter extends IPresenter {
        void confirmOrder();
        void initData(Bundle bundle);
    }
}
