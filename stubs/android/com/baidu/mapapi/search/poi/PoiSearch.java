/*
 * Replacement of the Baidu search SDK's PoiSearch for this build: a city search over the place
 * data file (see com.baidu.standin.PlaceData). A place matches when its city is the asked city
 * (with or without the trailing "市") and its name or address contains the keyword. The result,
 * one page of places or RESULT_NOT_FOUND, reaches the listener on the main thread; after
 * destroy() no result is delivered.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed = false;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * @return false when the search was not started (destroyed, or no city or keyword)
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (mDestroyed || isEmpty(option.mCity) || isEmpty(option.mKeyword)) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.places()) {
            if (sameCity(place.city, option.mCity) && (contains(place.name, option.mKeyword)
                    || contains(place.address, option.mKeyword))) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.location = new LatLng(place.lat, place.lng);
                found.add(info);
            }
        }
        int from = Math.min(option.mPageNum * option.mPageCapacity, found.size());
        int to = Math.min(from + option.mPageCapacity, found.size());
        List<PoiInfo> page = new ArrayList<>(found.subList(from, to));
        final PoiResult result = new PoiResult(page.isEmpty()
                ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, page);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetPoiResult(result);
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

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.trim().toLowerCase());
    }

    private static boolean sameCity(String a, String b) {
        return a != null && trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String city) {
        String s = city.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }
}
