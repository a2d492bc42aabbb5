package com.mirera.userclient.user.authen;

import com.mirera.base.IModel;
import com.mirera.userclient.entity.GetAuthenticAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Model contract for asking the server to send a verification code to a phone; operation is
 * "SIGN_UP" or "FORGOT_PASSWORD".
 */
public interface IAuthenticModel extends IModel {

    void getAuthenticCodeNew(String phone, String operation, MyHttpRequestCallback<GetAuthenticAck> callback);
}
