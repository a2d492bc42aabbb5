/*
 * Replacement of the Baidu location SDK's BDLocation for this build: one location fix as the
 * LocationClient replacement reports it (result type, coordinates, and the address of the
 * nearest known place when an address was asked for).
 */
package com.baidu.location;

public class BDLocation {
    /** GPS定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 无法获取有效定位依据 */
    public static final int TypeCriteriaException = 62;
    /** 网络异常 */
    public static final int TypeNetWorkException = 63;
    /** 离线定位结果 */
    public static final int TypeOffLineLocation = 66;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;
    /** 服务端定位失败 */
    public static final int TypeServerError = 167;

    private int mLocType = TypeCriteriaException;
    private double mLatitude;
    private double mLongitude;
    private Address mAddress;

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /**
     * 地址，没有地址时为null
     */
    public Address getAddress() {
        return mAddress;
    }

    public void setAddr(Address address) {
        mAddress = address;
    }

    /**
     * 城市，没有地址时为null
     */
    public String getCity() {
        return mAddress == null ? null : mAddress.city;
    }
}
