/*
 * Static helpers that classify a BDLocation by its getLocType() code: one returns a success flag
 * and the other a readable message for logging or display.
 */
package com.mirera.userclient.baidu.location;

import com.baidu.location.BDLocation;

public class BaiduLocationHelper {

    /**
     * 判断定位是否成功
     * @return true: 成功, false: 失败
     */
    public static boolean isLocSuccess(BDLocation loc) {
        // 61 ： GPS定位结果，GPS定位成功
        // 161： 网络定位结果，网络定位成功
        // 66： 离线定位结果
        return loc != null && (loc.getLocType() == BDLocation.TypeGpsLocation
                || loc.getLocType() == BDLocation.TypeNetWorkLocation
                || loc.getLocType() == BDLocation.TypeOffLineLocation);

    }

    /**
     * 获取定位结果描述信息
     */
    public static String getLocResultDescribe(BDLocation loc) {
        // The branches are checked in order. The first three non-null cases are exactly the types
        // isLocSuccess treats as success. Known error types get their own messages.
        String sResult;
        if (loc == null) {
            sResult = "location = null";
        } else if (loc.getLocType() == BDLocation.TypeGpsLocation) {
            sResult = "gps定位成功";
        } else if (loc.getLocType() == BDLocation.TypeNetWorkLocation) {
            sResult = "网络定位成功";
        } else if (loc.getLocType() == BDLocation.TypeOffLineLocation) {
            sResult = "离线定位成功，离线定位结果也是有效的";
        } else if (loc.getLocType() == BDLocation.TypeServerError) {
            sResult = "服务端网络定位失败，可以反馈IMEI号和大体定位时间给客服，会有人追查原因";
        } else if (loc.getLocType() == BDLocation.TypeNetWorkException) {
            sResult = "网络不同导致定位失败，请检查网络是否通畅";
        } else if (loc.getLocType() == BDLocation.TypeCriteriaException) {
            sResult = "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机";
        } else {
            // Any unlisted type ends here, with its raw numeric code appended so it can be looked
            // up.
            sResult = "您的手机还未定位：locType = " + loc.getLocType();
        }
        return sResult;
    }
}
