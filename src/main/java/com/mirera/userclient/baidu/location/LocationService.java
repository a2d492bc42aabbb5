/*
 * Wraps one Baidu LocationClient that the constructor configures once, for high-accuracy fixes
 * with address data repeated every SCAN_SPAN milliseconds while started. Callers register
 * BDLocationListener callbacks, call start, and call stop when they are done. Each fix goes to the
 * registered listeners.
 */
package com.mirera.userclient.baidu.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @Title: LocationService
 * @Description: 定位服务，封装百度定位客户端
 */
public class LocationService {
    /**
     * 定位间隔：启动后每5秒定位一次，直到stop
     */
    private static final int SCAN_SPAN = 5 * 1000;

    private LocationClient mClient;

    public LocationService(Context context) {
        mClient = new LocationClient(context);
        // The options are applied before any start, so the first fix already uses high accuracy,
        // the scan span and addresses.
        mClient.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * 注册定位监听
     */
    public void registerListener(BDLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    /**
     * 注销定位监听
     */
    public void unregisterListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    /**
     * 开始定位，已经开始时不重复启动
     */
    public void start() {
        if (!mClient.isStarted()) {
            mClient.start();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        mClient.stop();
    }

    /**
     * 默认定位参数：高精度模式，需要地址信息
     */
    private LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.High_Accuracy);
        option.setScanSpan(SCAN_SPAN);
        option.setIsNeedAddress(true);
        return option;
    }
}
