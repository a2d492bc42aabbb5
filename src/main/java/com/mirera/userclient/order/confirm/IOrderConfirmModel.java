package com.mirera.userclient.order.confirm;

import com.mirera.base.IModel;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
* 订单确认模块model类,处理网络请求
*/
public interface IOrderConfirmModel extends IModel {

    /**
     * 立即下单 - 添加事故救援订单
     */
    void addAccidentOrder(String accidentAddress, String createUser, String createUserPhone,
                          double accidentLatitude, double accidentLongitude, String fixAddress,
                          double fixLongitude, double fixLatitude, double createLatitude, double createLongitude,
                          String rescueType, String[] pictureList, MyHttpRequestCallback<OrderBasic> callback);


    /**
     * 立即下单 - 添加其他救援订单
     */
    void addNonAccidentOrder(String accidentAddress, String createUser, String createUserPhone,
                             double accidentLatitude, double accidentLongitude, double createLatitude, double createLongitude,
                             String rescueType, String remark, String[] pictureList, int subRescueType,
                             MyHttpRequestCallback<OrderBasic> callback);

}
