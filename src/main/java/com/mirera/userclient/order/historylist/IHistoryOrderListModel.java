/*
 * Declares the model operations for fetching order lists: a filtered, paged query and a per-user
 * query, both reporting results through MyHttpRequestCallback.
 */
package com.mirera.userclient.order.historylist;

import com.mirera.base.IModel;
import com.mirera.userclient.entity.OrderQueryAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public interface IHistoryOrderListModel extends IModel {
    void loadOrders(int status, int startIndex, int pageSize, final MyHttpRequestCallback<OrderQueryAck> callback);

    public void loadOrders(int userIdCreateUser, final MyHttpRequestCallback<OrderQueryAck> callback);
}
