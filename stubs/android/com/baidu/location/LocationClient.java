/*
 * Replacement of the Baidu location SDK's LocationClient for this build: it reports the fix that
 * Android's LocationManager holds (getLastKnownLocation of the GPS and/or network provider, as the
 * option's mode says; Robolectric's ShadowLocationManager can set it) as a BDLocation of type
 * TypeGpsLocation or TypeNetWorkLocation, or TypeCriteriaException when there is none. With
 * "need address" the city and address of the nearest place of the place data file are added
 * (see com.baidu.standin.PlaceData). Coordinates are passed on unconverted. Fixes reach the
 * listeners on the main thread, the first one right after start(), then every scan span while
 * started (once per start when the span is under 1000 ms).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.standin.PlaceData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final int MIN_SCAN_SPAN = 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted = false;

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
            // 监听者可能在回调中已经stop
            if (mStarted && mOption.getScanSpan() >= MIN_SCAN_SPAN) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mLocateTask);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocateTask);
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        LocationClientOption.LocationMode mode = mOption.getLocationMode();
        Location fix = null;
        int locType = BDLocation.TypeCriteriaException;
        if (manager != null && mode != LocationClientOption.LocationMode.Battery_Saving) {
            fix = lastKnownLocation(manager, LocationManager.GPS_PROVIDER);
            locType = BDLocation.TypeGpsLocation;
        }
        if (manager != null && fix == null && mode != LocationClientOption.LocationMode.Device_Sensors) {
            fix = lastKnownLocation(manager, LocationManager.NETWORK_PROVIDER);
            locType = BDLocation.TypeNetWorkLocation;
        }
        if (fix == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(locType);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        if (mOption.isNeedAddress()) {
            PlaceData.Place place = PlaceData.nearest(fix.getLatitude(), fix.getLongitude());
            if (place != null) {
                location.setAddr(new Address(place.city, place.address));
            }
        }
        return location;
    }

    private static Location lastKnownLocation(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或没有该定位源
            return null;
        }
    }
}
