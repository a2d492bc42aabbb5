/*
 * Declares the single call that submits a password change with new, confirmation and old passwords
 * and reports through a MyHttpRequestCallback.
 */
package com.mirera.userclient.user.modifypassword;

import com.mirera.base.IModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public interface ISetPasswordModel extends IModel {

    void modifyPassword(String newPassword, String confirmPassword, String oldPassword, MyHttpRequestCallback<BaseAckBean> callback);
}
