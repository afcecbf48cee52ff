package com.zaldemex.truckshop.bean;

/**
 * A brand of a category, and a tile of the home brand zone.
 */
public class Brand {

    /**
     * Sent as brandId to the product list and brand coupon calls.
     */
    private String brandId;
    private String brandName;
    private String brandLogo;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}
