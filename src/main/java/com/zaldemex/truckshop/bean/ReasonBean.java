package com.zaldemex.truckshop.bean;

/**
 * One after-sale reason to choose from.
 */
public class ReasonBean {

    /**
     * The text shown for the reason.
     */
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
