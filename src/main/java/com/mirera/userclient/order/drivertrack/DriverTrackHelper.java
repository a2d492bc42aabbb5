/*
 * Reads per-driver values by index from an order's assigned-driver list for the track screen. Each
 * lookup returns 0 when the list is null or the index is at or past its end. The stored query type
 * is not used by the lookups.
 */
package com.mirera.userclient.order.drivertrack;

import android.os.Bundle;

import com.mirera.userclient.baidu.track.BaiduTrackHelper;
import com.mirera.userclient.entity.AssignDriver;
import com.mirera.userclient.entity.OrderBasic;

/**
 * @Title: DriverTrackHelper
 * @Description: 司机轨迹中介类
 */
public class DriverTrackHelper {
    private OrderBasic mOrder;
    private int mQueryType;

    public DriverTrackHelper(OrderBasic mOrder, int mQueryType) {
        this.mOrder = mOrder;
        this.mQueryType = mQueryType;
    }

    public DriverTrackHelper(Bundle arguments) {
        mOrder = (OrderBasic) arguments.getSerializable("OrderBasic");
        // When "QueryType" is absent, the type falls back to the ordinal of the history track
        // type.
        mQueryType = arguments.getInt("QueryType", BaiduTrackHelper.TrackType.history.ordinal());
    }

    public OrderBasic getOrder() {
        return mOrder;
    }

    public void setOrder(OrderBasic mOrder) {
        this.mOrder = mOrder;
    }

    public int getQueryType() {
        return mQueryType;
    }

    public void setQueryType(int mQueryType) {
        this.mQueryType = mQueryType;
    }

    /**
     * Converts the departure time from milliseconds to whole seconds by truncating, so
     * 1500000000123 becomes 1500000000. The index must be non-negative, since only the upper bound
     * is checked.
     */
    public int getStartTime(int index) {
        int ret = 0;
        if (mOrder.getAssignDriverses() != null && mOrder.getAssignDriverses().size() > index) {
            AssignDriver assignDriver = mOrder.getAssignDriverses().get(index);
            ret = (int) (assignDriver.getDepartureTime() / 1000);
        }
        return ret;
    }

    /**
     * Follows the same rules as getStartTime, but uses the task end time.
     */
    public int getEndTime(int index) {
        int ret = 0;
        if (mOrder.getAssignDriverses() != null && mOrder.getAssignDriverses().size() > index) {
            AssignDriver assignDriver = mOrder.getAssignDriverses().get(index);
            ret = (int) (assignDriver.getTaskEndTime() / 1000);
        }
        return ret;
    }

    public int getDriverId(int index) {
        int ret = 0;
        if (mOrder.getAssignDriverses() != null && mOrder.getAssignDriverses().size() > index) {
            AssignDriver assignDriver = mOrder.getAssignDriverses().get(index);
            ret = assignDriver.getDriverUserId();
        }
        return ret;
    }
}
