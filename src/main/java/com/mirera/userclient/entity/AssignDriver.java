package com.mirera.userclient.entity;

import java.io.Serializable;

/**
 * One driver assigned to an order (the items of OrderBasic's assignDriverses). Times are in
 * milliseconds; taskFlag is the driver's task state ("0" end, "1" to the accident, "2" to the fix
 * site, "9" cancelled); carType is OrderDef.CarType's ordinal as text.
 */
public class AssignDriver implements Serializable {
    private static final long serialVersionUID = 1L;

    private int driverUserId;
    private String driverName;
    private String phone;
    private String carType;
    private String taskFlag;
    private long departureTime;
    private long taskEndTime;

    public int getDriverUserId() {
        return driverUserId;
    }

    public void setDriverUserId(int driverUserId) {
        this.driverUserId = driverUserId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTaskFlag() {
        return taskFlag;
    }

    public void setTaskFlag(String taskFlag) {
        this.taskFlag = taskFlag;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(long taskEndTime) {
        this.taskEndTime = taskEndTime;
    }
}
