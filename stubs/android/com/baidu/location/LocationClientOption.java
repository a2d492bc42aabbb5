/*
 * Replacement of the Baidu location SDK's LocationClientOption for this build: which providers a
 * LocationClient reads, how often it locates while started, and whether it adds an address.
 */
package com.baidu.location;

public class LocationClientOption {

    /**
     * 定位模式：高精度（GPS优先，其次网络）、低功耗（仅网络）、仅设备（仅GPS）
     */
    public enum LocationMode {
        High_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode mLocationMode = LocationMode.High_Accuracy;
    private int mScanSpan = 0;
    private boolean mIsNeedAddress = false;

    public LocationMode getLocationMode() {
        return mLocationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        mLocationMode = locationMode;
    }

    /**
     * 定位间隔（毫秒）；小于1000时每次start只定位一次
     */
    public int getScanSpan() {
        return mScanSpan;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public boolean isNeedAddress() {
        return mIsNeedAddress;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
