package com.zaldemex.truckshop.bean;

/**
 * Payment state of an order: 0 unpaid, 1 paid, 2 being confirmed.
 */
public class PayStatus {

    /**
     * One of the values in the class comment. An int defaults to 0, so a reply without this field
     * reads as unpaid.
     */
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
