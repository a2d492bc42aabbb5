/*
 * Sends the device position to the server as a PUT request and relays the request lifecycle to the
 * caller. UserApi.packingLocation builds the JSON body, and MyRequestParams.initRequestParams
 * wraps it into the request params. The caller's onSuccess runs only when callback.checkResult
 * accepts the reply, while start, failure and finish events pass straight through.
 */
package com.mirera.userclient.user.Location;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Puts the current position to the server; the user travels in the user-id header.
 */
public class LocationModel implements ILocationModel {

    @Override
    public void uploadLocation(double longitude, double latitude, int userId,
                               final MyHttpRequestCallback<BaseAckBean> callback) {
        // Longitude comes before latitude here, the same order as the method's own parameters;
        // swapping them would send the coordinates reversed.
        JSONObject body = UserApi.packingLocation(longitude, latitude, userId);
        RequestParams params = MyRequestParams.initRequestParams(body);
        // Uses the fixed API_PUT_LOCATION constant as its url, where the other models build theirs
        // through an Api method.
        HttpRequest.put(Api.API_PUT_LOCATION, params, new BaseHttpRequestCallback<BaseAckBean>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseAckBean ack) {
                // A reply that checkResult rejects ends here without onSuccess.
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
