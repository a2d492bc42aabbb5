/*
 * Declares the model call that sends a longitude, latitude and user id to the server and reports
 * the outcome through a MyHttpRequestCallback.
 */
package com.mirera.userclient.user.Location;

import com.mirera.base.IModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Model contract for reporting the device position.
 */
public interface ILocationModel extends IModel {

    void uploadLocation(double longitude, double latitude, int userId, MyHttpRequestCallback<BaseAckBean> callback);
}
