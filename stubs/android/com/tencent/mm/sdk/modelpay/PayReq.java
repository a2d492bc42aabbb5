/*
 * Stand-in for the WeChat SDK's PayReq for this build: the signed payment request fields.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public boolean checkArgs() {
        return !isEmpty(appId) && !isEmpty(partnerId) && !isEmpty(prepayId) && !isEmpty(nonceStr)
                && !isEmpty(timeStamp) && !isEmpty(packageValue) && !isEmpty(sign);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
