/*
 * Carries one product's detail as mutable fields with paired getters and setters, plus a nested
 * ShopInfo for the seller. The lists and the nested object are stored and returned as the same
 * references the setters received, with no copy made.
 */
package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;
import java.util.List;

/**
 * Product detail; standardType 0 means the product has no specs. Passed on as the "product" extra.
 */
public class ProductInfo extends BaseBean {

    private String productId;
    private String productName;
    /**
     * The shown price is kept as text, so it is displayed as given and never parsed or rounded
     * here.
     */
    private String productShowPrice;
    private String productDesc;
    /**
     * Only 0 is given a meaning (no specs); the setter accepts any int without a range check.
     */
    private int standardType;
    /**
     * The list setters keep the caller's own list, so later changes to that list show through the
     * getters. A list that was never set stays null rather than empty.
     */
    private List<String> imageList;
    private ShopInfo shopInfo;
    private List<CouponBean> couponBeanList;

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

    public String getProductShowPrice() {
        return productShowPrice;
    }

    public void setProductShowPrice(String productShowPrice) {
        this.productShowPrice = productShowPrice;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getStandardType() {
        return standardType;
    }

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<CouponBean> getCouponBeanList() {
        return couponBeanList;
    }

    public void setCouponBeanList(List<CouponBean> couponBeanList) {
        this.couponBeanList = couponBeanList;
    }

    /**
     * Seller details shown with a product. Like the outer class it is a plain holder, and its
     * fields stay null until they are set.
     */
    public static class ShopInfo extends BaseBean {

        private String shopName;
        private String shopLogo;
        private String customerTel;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getCustomerTel() {
            return customerTel;
        }

        public void setCustomerTel(String customerTel) {
            this.customerTel = customerTel;
        }
    }
}
