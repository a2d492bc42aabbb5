/*
 * Sends the login and logout requests through the okhttpfinal HttpRequest helper and passes each
 * request's events on to the caller's MyHttpRequestCallback. Both methods wrap the caller's
 * callback in a BaseHttpRequestCallback. The wrapper forwards onStart, onFailure and onFinish
 * unchanged, but hands a parsed response to onSuccess only when the caller's checkResult accepts
 * it. Login posts a JSON body built by UserApi.packingLogin. Logout sends a DELETE with parameters
 * from MyRequestParams.initRequestParams(null).
 */
package com.mirera.userclient.user.login;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.AppUtil;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.LoginAck;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.utils.SystemUtil;

public class LoginModel implements ILoginModel {

    @Override
    public void login(String userName, String password, final MyHttpRequestCallback<LoginAck> callback) {
        // Builds a device descriptor as apk_<app version name>_<system version>_<model>. For
        // example, app version 1.2.0 on system 7.0 with model X1 gives apk_1.2.0_7.0_X1, which is
        // packed in with the credentials.
        String deviceVer="apk_"+ AppUtil.getAPPVersionNameFromAPP(MyApplication.getContext())+"_"+SystemUtil.getMobilSystemVersion()+"_"+SystemUtil.getMobilModel();
        JSONObject jsonObject= UserApi.packingLogin(userName,password, deviceVer);
        RequestParams params=new RequestParams();
        // The JSON object is set as the request body directly; these params do not go through
        // MyRequestParams.initRequestParams as the logout params do.
        params.applicationJson(jsonObject);
        HttpRequest.post(Api.API_LOGIN,params,new BaseHttpRequestCallback<LoginAck>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(LoginAck info) {
                // A response that checkResult rejects never reaches the caller's onSuccess.
                if(callback.checkResult(info)){
                    callback.onSuccess(info);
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

    @Override
    public void loginOut(final MyHttpRequestCallback<BaseAckBean> callback) {
        // Logout carries no JSON payload, so null is passed.
        RequestParams params= MyRequestParams.initRequestParams(null);
        HttpRequest.delete(Api.API_LOGIN_OUT,params, new BaseHttpRequestCallback<BaseAckBean>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseAckBean info) {
                if(callback.checkResult(info)){
                    callback.onSuccess(info);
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
