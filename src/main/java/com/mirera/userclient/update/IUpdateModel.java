package com.mirera.userclient.update;

import com.mirera.base.IModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.GetVersionAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Model contract for the version check and the install request.
 */
public interface IUpdateModel extends IModel {

    void getVersion(int userId, MyHttpRequestCallback<GetVersionAck> callback);

    void installApp(MyHttpRequestCallback<BaseAckBean> callback);
}
