/*
 * Sends a new order to the server: each method packs its fields into JSON with UserApi, wraps the
 * JSON as request parameters, logs it and posts it to the add-order endpoint. The library's
 * callbacks are relayed one to one to the caller's callback, except that a parsed reply reaches
 * onSuccess only after the caller's checkResult accepts it. Both methods share the same URL and
 * differ only in what is packed.
 */
package com.mirera.userclient.order.add;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.LoginAck;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public class AddOrderModel implements IAddOrderModel {

    /**
     * Mind the argument order: the accident point comes latitude first but the fix point longitude
     * first, and both are passed on to UserApi exactly as received.
     */
    @Override
    public void addAccidentOrder(String accidentAddress, String accidentDriverName, String accidentDriverPhone,
                                 double accidentLatitude, double accidentLongitude,
                                 String fixAddress, double fixLongitude, double fixLatitude,
                                 double createLatitude, double createLongitude,
                                 String orderType, String[] picturePaths, final MyHttpRequestCallback<BaseAckBean> callback) {
        JSONObject obj = UserApi.packingAddAccidentOrder(accidentAddress, accidentDriverName, accidentDriverPhone,
                accidentLatitude, accidentLongitude, fixAddress, fixLongitude, fixLatitude, createLatitude, createLongitude,
                orderType, picturePaths);
        RequestParams requestParams = MyRequestParams.initRequestParams(obj);
        // The full order JSON, driver name and phone included, is written to the debug log before
        // sending.
        LoggerUtil.d(getClass(), obj.toJSONString());
        String url = Api.API_ADD_ORDER;
        // The reply is parsed as LoginAck and handed on as the caller's BaseAckBean result.
        HttpRequest.post(url, requestParams, new BaseHttpRequestCallback<LoginAck>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(LoginAck ack) {
                // If checkResult rejects the reply, this adapter does not call the caller's
                // onSuccess.
                if (callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures pass straight through with the library's error code and message.
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    /**
     * Same flow as addAccidentOrder without a fix point; remark and rescueType, one of the
     * NON_ACCIDENT_TYPE codes, go into the JSON instead.
     */
    @Override
    public void addNonAccidentOrder(String accidentAddress, String accidentDriverName, String accidentDriverPhone,
                                    double accidentLatitude, double accidentLongitude,
                                    double createLatitude, double createLongitude,
                                    String orderType, String remark,
                                    String[] picturePaths, int rescueType,
                                    final MyHttpRequestCallback<BaseAckBean> callback) {
        JSONObject obj = UserApi.packingAddNonAccidentOrder(accidentAddress, accidentDriverName, accidentDriverPhone,
                accidentLatitude, accidentLongitude, createLatitude, createLongitude, orderType, remark, picturePaths, rescueType);
        RequestParams requestParams = MyRequestParams.initRequestParams(obj);
        LoggerUtil.d(getClass(), obj.toJSONString());
        String url = Api.API_ADD_ORDER;
        // Relays callbacks exactly as in addAccidentOrder.
        HttpRequest.post(url, requestParams, new BaseHttpRequestCallback<LoginAck>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(LoginAck ack) {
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
