/*
 * Loads order lists over HTTP with okhttpfinal and passes each lifecycle event on to a
 * MyHttpRequestCallback. onStart, onFailure and onFinish are forwarded as they are. onSuccess is
 * forwarded only when the callback's checkResult accepts the acknowledgement. The user id always
 * comes from MyApplication.
 */
package com.mirera.userclient.order.historylist;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.mirera.userclient.entity.OrderQueryAck;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public class HistoryOrderListModel implements IHistoryOrderListModel {
    /**
     * Requests the page that starts at startIndex with pageSize items, filtered by status, for the current
     * user. The URL is built by Api.getOrderListUrl.
     */
    public void loadOrders(int status, int startIndex, int pageSize, final MyHttpRequestCallback<OrderQueryAck> callback) {
        RequestParams params = MyRequestParams.initRequestParams(null);
        HttpRequest.get(Api.getOrderListUrl(MyApplication.getLoginUserId(), status, startIndex, pageSize), params,
                new BaseHttpRequestCallback<OrderQueryAck>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    protected void onSuccess(OrderQueryAck ack) {
                        // An ack that checkResult rejects never reaches onSuccess. onFinish still
                        // fires afterwards.
                        if (callback.checkResult(ack)) {
                            callback.onSuccess(ack);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        callback.onFailure(errorCode, msg);
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }

    /**
     * Requests the current user's order list with no status or paging arguments. The URL is built
     * from MyApplication.getLoginUserId().
     */
    public void loadOrders(int userIdCreateUser, final MyHttpRequestCallback<OrderQueryAck> callback) {
        RequestParams params = MyRequestParams.initRequestParams(null);
        HttpRequest.get(Api.getOrderListUrl(MyApplication.getLoginUserId()), params, new BaseHttpRequestCallback<OrderQueryAck>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            protected void onSuccess(OrderQueryAck ack) {
                if (callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
