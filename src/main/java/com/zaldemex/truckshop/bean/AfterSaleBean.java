/*
 * Holds the after-sale request of one order as returned by api/aftersale/detail; plain fields, no
 * logic.
 */
package com.zaldemex.truckshop.bean;

/**
 * The after-sale request of an order; type is the index of 仅退款, 退货退款, 换货.
 */
public class AfterSaleBean {

    /**
     * A new instance holds 0, the same value as the first kind in the list.
     */
    private int type;
    private String reason;
    /**
     * A double as served; nothing here checks it against the order's amounts.
     */
    private double refundAmount;
    private String remark;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
