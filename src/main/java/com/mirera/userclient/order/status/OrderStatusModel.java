/*
 * Fetches one order's details with a GET and marks an order finished with a PATCH, both on URLs
 * that Api builds from the order number. Each request starts from params built with a null body
 * object. An anonymous okhttpfinal callback passes start, failure and finish straight to the
 * caller's MyHttpRequestCallback. A decoded success reaches the caller only when that callback's
 * checkResult accepts it.
 */
package com.mirera.userclient.order.status;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public class OrderStatusModel implements IOrderStatusModel {

    @Override
    public void loadOrder(String orderNo,final MyHttpRequestCallback<OrderBasic> callback) {
        RequestParams params = MyRequestParams.initRequestParams(null);
        HttpRequest.get(Api.getOrderDetailUrl(orderNo), params,new BaseHttpRequestCallback<OrderBasic>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            protected void onSuccess(OrderBasic ack) {
                // A response that checkResult rejects is dropped here, so this code calls neither
                // onSuccess nor onFailure for it.
                if(callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode,msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    @Override
    public void finishOrder(String orderNo, final MyHttpRequestCallback<BaseAckBean> callback) {
        RequestParams params = MyRequestParams.initRequestParams(null);
        // Uses the same relay as loadOrder, but sends a PATCH and decodes the body as BaseAckBean
        // instead of OrderBasic.
        HttpRequest.patch(Api.getFinishOrderUrl(orderNo), params,new BaseHttpRequestCallback<BaseAckBean>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            protected void onSuccess(BaseAckBean ack) {
                if(callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode,msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
