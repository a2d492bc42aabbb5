/*
 * Model contract for sending a registration request with phone, verification code and both
 * passwords, with the result reported to the callback.
 */
package com.mirera.userclient.user.register;

import com.mirera.base.IModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public interface IRegisterModel extends IModel {

    void register(String userName , String authenCode , String newPass , String confirmPass, MyHttpRequestCallback<BaseAckBean> callback) ;
}
