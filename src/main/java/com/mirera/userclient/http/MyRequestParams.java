/*
 * Builds a request whose headers carry the login token and user id and whose body is the given
 * JSON object, passed through applicationJson.
 */
package com.mirera.userclient.http;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.userclient.global.MyApplication;

public class MyRequestParams {
    public static RequestParams initRequestParams(JSONObject params) {
        RequestParams requestParams = new RequestParams();
        // Token and user id are read from MyApplication at each call, so requests built before
        // login carry whatever those getters return at that moment.
        requestParams.addHeader("Authorization", MyApplication.getToken());
        requestParams.addHeader("user-id", MyApplication.getLoginUserId());
        requestParams.applicationJson(params);
        return requestParams;
    }
}
