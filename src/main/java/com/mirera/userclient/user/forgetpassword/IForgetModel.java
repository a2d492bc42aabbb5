package com.mirera.userclient.user.forgetpassword;

import com.mirera.base.IModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Model contract for resetting a forgotten password with phone, verification code and both
 * passwords.
 */
public interface IForgetModel extends IModel {

    void forget(String phone, String authCode, String newPass, String confirmPass, MyHttpRequestCallback<BaseAckBean> callback);
}
