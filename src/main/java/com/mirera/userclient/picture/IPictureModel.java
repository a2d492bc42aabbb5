/*
 * Declares the model call that fetches OSS STS credentials and delivers them to a callback.
 */
package com.mirera.userclient.picture;

import com.mirera.userclient.entity.GetOssStsAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public interface IPictureModel {

    void getOssSts(MyHttpRequestCallback<GetOssStsAck> callback);
}
