/*
 * Replacement of the Baidu search SDK's GeoCoder for this build: reverse geocoding over the place
 * data file (see com.baidu.standin.PlaceData): a point gets the address and city of the nearest
 * place, or RESULT_NOT_FOUND when there is no place or no point. The result reaches the listener
 * on the main thread; after destroy() no result is delivered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.PlaceData;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed = false;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * @return false when the request was not started (destroyed)
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (mDestroyed) {
            return false;
        }
        PlaceData.Place place = option.mLocation == null ? null
                : PlaceData.nearest(option.mLocation.latitude, option.mLocation.longitude);
        final ReverseGeoCodeResult result;
        if (place == null) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
            component.city = place.city;
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.address, component);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
