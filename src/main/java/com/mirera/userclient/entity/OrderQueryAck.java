/*
 * Reply to an order query: orderCounts as a separate number and orderList with the returned
 * orders, each an OrderBasic; the two are not checked against each other.
 */
package com.mirera.userclient.entity;

import com.mirera.userclient.base.BaseAckBean;

import java.util.List;

public class OrderQueryAck extends BaseAckBean {
    private int orderCounts;
    private List<OrderBasic> orderList;

    public int getOrderCounts() {
        return orderCounts;
    }

    public void setOrderCounts(int orderCounts) {
        this.orderCounts = orderCounts;
    }

    public List<OrderBasic> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderBasic> orderList) {
        this.orderList = orderList;
    }
}
