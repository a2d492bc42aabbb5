/*
 * Declares the login call, which takes a name and password, and the logout call; both report the
 * server's reply through a MyHttpRequestCallback.
 */
package com.mirera.userclient.user.login;

import com.mirera.base.IModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.LoginAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public interface ILoginModel extends IModel {

    void login(String userName, String password, MyHttpRequestCallback<LoginAck> callback);

    void loginOut(MyHttpRequestCallback<BaseAckBean> callback);
}
