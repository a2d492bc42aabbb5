/*
 * Display holder for one order status entry: three int ids, a time string, a hint and the
 * OrderBasic it describes. It is a plain mutable bean with no checks, so the caller that builds it
 * decides which ids and text go together.
 */
package com.mirera.userclient.entity;

public class OrderStatusEntity {
    private int resId;
    private int resColorResId;
    private int resDimenResId;
    private String time;
    /**
     * Shared reference to the order; no copy is made, so changes to that OrderBasic show here.
     */
    private OrderBasic orderBasic;
    private String statusHint;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResColorResId() {
        return resColorResId;
    }

    public void setResColorResId(int resColorResId) {
        this.resColorResId = resColorResId;
    }

    public int getResDimenResId() {
        return resDimenResId;
    }

    public void setResDimenResId(int resDimenResId) {
        this.resDimenResId = resDimenResId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public OrderBasic getOrderBasic() {
        return orderBasic;
    }

    public void setOrderBasic(OrderBasic orderBasic) {
        this.orderBasic = orderBasic;
    }

    public String getStatusHint() {
        return statusHint;
    }

    public void setStatusHint(String statusHint) {
        this.statusHint = statusHint;
    }
}
