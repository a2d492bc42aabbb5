/*
 * Replacement of the Baidu search SDK's ReverseGeoCodeResult for this build: the address and city
 * found for a point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * 地址的组成部分
     */
    public static class AddressComponent {
        public String city;
    }

    private final String mAddress;
    private final AddressComponent mAddressDetail;

    ReverseGeoCodeResult(ERRORNO error, String address, AddressComponent addressDetail) {
        this.error = error;
        mAddress = address;
        mAddressDetail = addressDetail;
    }

    public String getAddress() {
        return mAddress;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }
}
