/*
 * Declares the order status screen's data operations: loading an order by its number and
 * confirming an order finished, each answered through an asynchronous callback.
 */
package com.mirera.userclient.order.status;

import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public interface IOrderStatusModel {
    /**
     * 获取订单
     * */
    void loadOrder(String orderNo, MyHttpRequestCallback<OrderBasic> callback);

    /**
     * 用户确认完成订单
     * */
    void finishOrder(String orderNo,MyHttpRequestCallback<BaseAckBean> callback);

}
