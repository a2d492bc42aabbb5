/*
 * Sends new rescue orders to the server. Each method packs its arguments into a JSON object
 * through UserApi, wraps it as request parameters, logs the JSON and posts it to the add-order
 * endpoint. The library callback relays start, failure and finish to the caller's callback.
 * Success is relayed only when the caller's checkResult accepts the response. The two methods
 * differ only in the fields packed: accident orders carry a fix address and coordinates, the
 * others a remark and an integer sub rescue type.
 */
package com.mirera.userclient.order.confirm;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
* 订单确认模块model类,处理网络请求
*/
public class OrderConfirmModel implements IOrderConfirmModel {

    /**
     * Fix coordinates come longitude first, unlike the accident and creation coordinates, which
     * come latitude first; callers such as the presenter pass them in this exact order.
     */
    @Override
    public void addAccidentOrder(String accidentAddress, String createUser,
                                 String createUserPhone, double accidentLatitude, double accidentLongitude,
                                 String fixAddress, double fixLongitude, double fixLatitude,
                                 double createLatitude, double createLongitude,
                                 String rescueType, String[] pictureList,
                                 final MyHttpRequestCallback<OrderBasic> callback) {

        JSONObject jsonObject = UserApi.packingAddAccidentOrder(accidentAddress,
                createUser, createUserPhone, accidentLatitude, accidentLongitude, fixAddress,
                fixLongitude, fixLatitude, createLatitude, createLongitude, rescueType, pictureList);
        // The packed JSON becomes the request parameters, and the whole body, user name and phone
        // included, is written to the debug log.
        RequestParams params = MyRequestParams.initRequestParams(jsonObject);
        LoggerUtil.d(this.getClass(), jsonObject.toJSONString());

        HttpRequest.post(Api.API_ADD_ORDER, params, new BaseHttpRequestCallback<OrderBasic>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(OrderBasic ack) {
                // When checkResult rejects the acknowledgement, the caller's onSuccess is skipped
                // while its other hooks are still relayed as the library calls them.
                if(callback.checkResult(ack)) {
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
     * rescueType travels as a string, while subRescueType is the integer form the presenter parses
     * from the order's rescue type code.
     */
    @Override
    public void addNonAccidentOrder(String accidentAddress, String createUser,
                                    String createUserPhone, double accidentLatitude, double accidentLongitude,
                                    double createLatitude, double createLongitude,
                                    String rescueType, String remark, String[] pictureList, int subRescueType,
                                    final MyHttpRequestCallback<OrderBasic> callback) {

        JSONObject jsonObject = UserApi.packingAddNonAccidentOrder(accidentAddress,
                createUser, createUserPhone, accidentLatitude, accidentLongitude,
                createLatitude, createLongitude, rescueType, remark, pictureList, subRescueType);
        RequestParams params = MyRequestParams.initRequestParams(jsonObject);
        LoggerUtil.d(this.getClass(), jsonObject.toJSONString());

        // Both order kinds share one endpoint and differ only in the packed body.
        HttpRequest.post(Api.API_ADD_ORDER, params, new BaseHttpRequestCallback<OrderBasic>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(OrderBasic ack) {
                if(callback.checkResult(ack)) {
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
