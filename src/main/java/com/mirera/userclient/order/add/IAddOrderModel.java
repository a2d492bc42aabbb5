/*
 * Declares the two calls that submit a new order; results arrive only through the callback, as
 * both methods return nothing.
 */
package com.mirera.userclient.order.add;

import com.mirera.base.IModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public interface IAddOrderModel extends IModel {
    /**
     * The fix point comes longitude first, unlike the accident point.
     */
    void addAccidentOrder(String accidentAddress, String accidentDriverName, String accidentDriverPhone,
                          double accidentLatitude, double accidentLongitude,
                          String fixAddress, double fixLongitude, double fixLatitude,
                          double createLatitude, double createLongitude,
                          String orderType,
                          String[] picturePaths, MyHttpRequestCallback<BaseAckBean> callback);

    /**
     * No repair point here; remark and rescueType, one of the NON_ACCIDENT_TYPE codes, take its
     * place.
     */
    void addNonAccidentOrder(String accidentAddress, String accidentDriverName, String accidentDriverPhone,
                             double accidentLatitude, double accidentLongitude,
                             double createLatitude, double createLongitude,
                             String orderType,String remark,
                             String[] picturePaths, int rescueType, MyHttpRequestCallback<BaseAckBean> callback);
}
