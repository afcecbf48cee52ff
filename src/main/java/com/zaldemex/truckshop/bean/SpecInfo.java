/*
 * Holds the price, the stock count (repertory), the image address and the description of one spec
 * combination, as mutable fields with getters and setters.
 */
package com.zaldemex.truckshop.bean;

/**
 * Price, stock and picture of one spec combination of a product.
 */
public class SpecInfo {

    /**
     * Unlike ProductInfo's text price, this price is a double. It can be compared or summed, but
     * formatting it can show binary rounding digits.
     */
    private double price;
    private int repertory;
    private String imageUrl;
    private String productDesc;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRepertory() {
        return repertory;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
}
