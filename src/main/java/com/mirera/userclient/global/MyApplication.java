/*
 * The Application class. It keeps the application instance for getContext(), the last good
 * location fix (curLocation, written by UClientService), the shared location service and the
 * track helper, and reads the logged-in user's data that LoginPresenter stores in the
 * preferences. onCreate sets up what the rest of the app expects to be ready: logging, the
 * current-activity tracking of AppUtil, the image loader and the Baidu map SDK.
 */
package com.mirera.userclient.global;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.baidu.location.BDLocation;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.userclient.baidu.location.BaiduLocationHelper;
import com.mirera.userclient.baidu.location.LocationService;
import com.mirera.userclient.baidu.track.BaiduTrackHelper;
import com.mirera.userclient.utils.BaiduMapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    /**
     * 最近一次成功的定位结果，没有定位成功前为null
     */
    public static BDLocation curLocation;

    public LocationService locationService;

    private BaiduTrackHelper mBaiduTrackHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        LoggerUtil.init((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        AppUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Must run before any Baidu search, geocoder or map is used.
        BaiduMapUtil.init(this);
        locationService = new LocationService(getApplicationContext());
    }

    /**
     * The application instance itself, so it can be cast back to MyApplication.
     */
    public static Context getContext() {
        return mInstance;
    }

    public BaiduTrackHelper getBaiduTrackHelper() {
        if (mBaiduTrackHelper == null) {
            mBaiduTrackHelper = new BaiduTrackHelper();
        }
        return mBaiduTrackHelper;
    }

    /**
     * curLocation holds a usable fix.
     */
    public static boolean isLocSuccess() {
        return BaiduLocationHelper.isLocSuccess(curLocation);
    }

    /**
     * Not named getUserId: Context has an instance getUserId() in the platform classes this app
     * compiles against, and a static method may not hide it.
     */
    public static int getLoginUserId() {
        return SharedPreferenceUtil.getInt(mInstance, "userId", 0);
    }

    public static String getToken() {
        return SharedPreferenceUtil.getString(mInstance, "token", null);
    }

    /**
     * The name entered at the last login (a phone number or a login name).
     */
    public static String getPhone() {
        return SharedPreferenceUtil.getString(mInstance, "phone", "");
    }

    public static String getUserName() {
        return SharedPreferenceUtil.getString(mInstance, "userName", "");
    }
}
