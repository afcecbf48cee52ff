/*
 * Carries the result of placing an order: the order's id, its number and its total. Each is
 * settable and readable, with no checks.
 */
package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;

/**
 * The order made by a submit; passed on as the "order" extra.
 */
public class SubmitResponse extends BaseBean {

    private String orderId;
    private String orderNo;
    /**
     * The total is kept as a double, so code that shows it has to format it rather than print the
     * raw value.
     */
    private double totalAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
