/*
 * Holds one LBSTraceClient for Baidu track queries and builds the Trace for the logged-in user
 * under the fixed SERVICE_ID. getTrace makes a new Trace on each call and reads the user id from
 * MyApplication at that moment.
 */
package com.mirera.userclient.baidu.track;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.mirera.userclient.global.MyApplication;

/**
 * @Title: BaiduTrackHelper
 * @Description: 百度鹰眼轨迹帮助类，全应用共用一个轨迹客户端
 */
public class BaiduTrackHelper {
    /**
     * 鹰眼服务id
     */
    private static final long SERVICE_ID = 100001;

    /**
     * 轨迹查询类型：history 历史轨迹（订单已结束），current 实时轨迹（每20秒刷新）
     */
    public enum TrackType {
        history, current
    }

    private LBSTraceClient mClient;

    public BaiduTrackHelper() {
        mClient = new LBSTraceClient();
    }

    public LBSTraceClient getClient() {
        return mClient;
    }

    /**
     * 本机用户的轨迹，entity名为用户id
     */
    public Trace getTrace() {
        // If no user id is stored, getLoginUserId returns 0, so the entity name becomes "0".
        return new Trace(SERVICE_ID, "" + MyApplication.getLoginUserId());
    }

    public long getServiceId() {
        return SERVICE_ID;
    }
}
