/*
 * Background service that locates the device periodically and uploads each good fix.
 * onStartCommand starts a timer and an immediate locate, and each timer period starts locating
 * again. A good fix is stored in MyApplication.curLocation, posts FirstLocateEvent the first time,
 * stops locating and is uploaded. onDestroy unregisters the listener and stops both locating and
 * the timer; onBind returns null, so clients can start the service but not bind to it.
 */
package com.mirera.userclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.timer.Timer;
import com.mirera.timer.TimerListener;
import com.mirera.userclient.baidu.location.BaiduLocationHelper;
import com.mirera.userclient.baidu.location.LocationService;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.event.FirstLocateEvent;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.user.Location.ILocationModel;
import com.mirera.userclient.user.Location.LocationModel;
import com.mirera.userclient.utils.EventBusUtil;

public class UClientService extends Service {

    /**
     * 3 * 60 * 1000 = 180000, passed to the timer as its period.
     */
    public final static int LOCATION_PERIOD = 3 * 60 * 1000;

    private ILocationModel mLocationModel;
    /**
     * True until the first good fix, so FirstLocateEvent is posted once per service instance.
     */
    private boolean mIsFirstLocate = true;

    private LocationService locationService;
    private Timer mLocationTimer;

    /**
     * Each good fix stops locating; the timer's next period starts it again.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (BaiduLocationHelper.isLocSuccess(location)) {
                MyApplication.curLocation = location;
                if (mIsFirstLocate) {
                    mIsFirstLocate = false;
                    EventBusUtil.post(new FirstLocateEvent());
                }
                // Stopping after one good fix means one fix and one upload per timer period rather
                // than continuous updates.
                locationService.stop();
                sendLocation();
            }
        }
    };

    /**
     * Responses to the location upload are not acted on.
     */
    private MyHttpRequestCallback<BaseAckBean> mUploadLocationCallback = new MyHttpRequestCallback<BaseAckBean>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(BaseAckBean ack) {
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mLocationModel = new LocationModel();

        // The listener must be registered before the timer first calls start(), or early fixes
        // would not reach it.
        locationService = ((MyApplication) getApplication()).locationService;
        //获取locationservice实例
        //注册监听
        locationService.registerListener(mListener);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can run many times; initLocationTimer creates the timer once and starts
        // it only when it isn't running, so repeat starts add no timers.
        initLocationTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LoggerUtil.e(LocationService.class, "stop LocationService");
        locationService.unregisterListener(mListener); //注销掉监听
        // Locating is stopped after the listener is removed, so no fix arrives once teardown has
        // begun.
        locationService.stop(); //停止定位服务
        if (mLocationTimer != null) {
            mLocationTimer.stop();
            mLocationTimer = null;
        }
        super.onDestroy();
    }

    private void initLocationTimer() {
        if (mLocationTimer == null) {
            mLocationTimer = new Timer(new TimerListener() {
                @Override
                public void onPeriod(Object obj) {
                    locationService.start();
                }
            });
        }

        if (!mLocationTimer.isRunning()) {
            mLocationTimer.start(LOCATION_PERIOD);
            // Starts locating at once instead of waiting for the first period to pass.
            locationService.start();
        }
    }

    /**
     * 上传位置信息
     */
    private void sendLocation() {
        // When the network is unavailable or MyApplication.isLocSuccess() is false, the fix is not
        // uploaded and is not retried until the next good fix.
        if (AppUtil.isNetworkAvailable(this))
            if (MyApplication.isLocSuccess()) {
                if (mLocationModel != null) {
                    mLocationModel.uploadLocation(
                            MyApplication.curLocation.getLongitude(),
                            MyApplication.curLocation.getLatitude(),
                            MyApplication.getLoginUserId(),
                            mUploadLocationCallback);
                }
            }
    }
}
