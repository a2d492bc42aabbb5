/*
 * Defines the contract between the order detail screen and its presenter. The view side has a
 * setter for each order field, toggles for the accident and non-accident sections, and accessors
 * the presenter needs for photos and the host activity. The presenter side adds loadOrder to the
 * base presenter. Data flows one way: the presenter pushes text and visibility into the view after
 * each load.
 */
package com.mirera.userclient.order.detail;

import android.app.Activity;
import android.os.Bundle;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;
import com.mirera.imagepicker.BrowsePhotoHelper;
import com.mirera.userclient.views.DriverPhotoView;

public interface OrderDetailContract {

    /**
     * The view gets its presenter through setPresenter, inherited from IView, before any setter
     * here is called.
     */
    interface View extends IView<Presenter>{

        /**
         *设置事故地址
         * @param address
         */
        void setAccidentAddress(String address);


        /**
         * 设置维修地址
         * @param address
         */
        void setFixAddress(String address);

        /**
         * 设置救援类型
         * @param rescueType
         */
        void setRescueType(String rescueType);

        /**
         * 设置救援内容
         * @param rescueContent 救援内容
         */
        void setRescueContent(String rescueContent);

        /**
         * 设置备注
         * @param remark
         */
        void setRemark(String remark);


        /**
         * 显示订单号
         * @param orderNumber
         */
        void setOrderNumber(String orderNumber);

        /**
         * 设置订单时间
         * @param orderDate
         */
        void setOrderDate(String orderDate);

        /**
         * 设置订单费用
         * @param orderMoney
         */
        void setOrderMoney(String orderMoney);

        /**
         * 显示抢单团队名称
         * @param name
         */
        void setRescueCompanyName(String name);

        /**
         * 显示救援驾驶员姓名
         * @param name
         */
        void setRescueDriverName(String name);


        /**
         * 设置车队电话号码
         * @param phone
         */
        void setRescueCompanyPhone(String phone);

        /**
         * 设置车队电话的tag
         * @param phone
         */
        void setRescueCompanyPhoneTag(String phone);


        /**
         * 设置footview电话的tag
         * @param phone
         */
        void setRescueDriverPhoneTag(String phone);

        /**
         * 设置照片数量
         * @param count
         */
        void setPhotoCount(int count);

        /**
         * 设置驾驶员电话
         * @param phone
         */
        void setRescueDriverPhone(String phone);

        /**
         * 隐藏非事故订单layout
         */
        void hideNonAccidentOrderLayout();


        /**
         * 隐藏事故订单layout
         */
        void hideAccidentOrderLayout();


        /**
         * Makes the hint section visible for non-accident orders; it is paired with
         * hideAccidentOrderLayout on that path.
         */
        void showNonAccidentRescueHintLayout();

        /**
         * add driver photoView
         * @return
         */
        DriverPhotoView addDriverPhotoView();

        /**
         * 查看大图帮助类
         * @return
         */
        BrowsePhotoHelper getBrowsePhotoHelper();

        /**
         * 得到当前页面
         * @return
         */
        Activity getCurActivity();

        /**
         * to 救援状态页面
         */
        void intoOrderStatusActivity(Bundle bundle);

        /**
         * The progress methods are redeclared here; the presenter's load callback shows progress
         * on start and hides it on finish.
         */
        @Override
        void hideProgressView();

        @Override
        void showProgressView(String msg);

        /**
         * Takes a string resource id, unlike the String overload inherited from IView.
         */
        void showToast(int resId);

        @Override
        void showToast(String msg);

    }

    interface Presenter extends IPresenter {

        void loadOrder();    //更新订单信息
    }
}
