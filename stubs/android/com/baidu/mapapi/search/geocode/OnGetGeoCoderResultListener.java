/*
 * Replacement of the Baidu search SDK's OnGetGeoCoderResultListener for this build: receives
 * geocoder results on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
