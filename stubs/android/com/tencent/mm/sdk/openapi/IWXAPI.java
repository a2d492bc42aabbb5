/*
 * Stand-in for the WeChat SDK's IWXAPI for this build: sends a request to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /**
     * @return true when the request reached WeChat
     */
    boolean sendReq(BaseReq req);
}
