/*
 * Stand-in for the WeChat SDK's BaseReq for this build: a request to WeChat, which can tell
 * whether its arguments are complete.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract boolean checkArgs();
}
