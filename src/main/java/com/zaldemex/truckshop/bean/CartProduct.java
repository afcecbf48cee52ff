/*
 * Holds one shopping cart line: product and spec identity, display name and image, unit price,
 * quantity and three availability flags, all as plain get/set pairs. As a BaseBean it is
 * Serializable, so it can be put in Intent extras.
 */
package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;

public class CartProduct extends BaseBean {

    /**
     * Primitive fields default to 0 when never set, unlike the boxed fields below.
     */
    int standardType;
    int count;
    String coverImageUrl;
    /**
     * Boxed Double, so it is null until set; unboxing it for arithmetic without a check throws
     * NullPointerException.
     */
    Double price;
    String productId;
    String productName;
    /**
     * This flag and the other two Boolean flags are boxed and default to null, not false; test
     * them with Boolean.TRUE.equals or a null check.
     */
    Boolean productUsable;
    Boolean repertoryUsable;
    String shoppingCartId;
    String standardName;
    Boolean standardUsable;

    public int getStandardType() {
        return standardType;
    }

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Boolean getProductUsable() {
        return productUsable;
    }

    public void setProductUsable(Boolean productUsable) {
        this.productUsable = productUsable;
    }

    public Boolean getRepertoryUsable() {
        return repertoryUsable;
    }

    public void setRepertoryUsable(Boolean repertoryUsable) {
        this.repertoryUsable = repertoryUsable;
    }

    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public Boolean getStandardUsable() {
        return standardUsable;
    }

    public void setStandardUsable(Boolean standardUsable) {
        this.standardUsable = standardUsable;
    }
}
