/*
 * Holds two coupon lists side by side, planCoupon and shopCoupon, with no initializer, so either
 * may be null; the fields are public as well as having accessors.
 */
package com.zaldemex.truckshop.bean;

import java.util.List;

public class CouponListBean {

    public List<CouponBean> planCoupon;
    public List<CouponBean> shopCoupon;

    public List<CouponBean> getPlanCoupon() {
        return planCoupon;
    }

    public void setPlanCoupon(List<CouponBean> planCoupon) {
        this.planCoupon = planCoupon;
    }

    public List<CouponBean> getShopCoupon() {
        return shopCoupon;
    }

    public void setShopCoupon(List<CouponBean> shopCoupon) {
        this.shopCoupon = shopCoupon;
    }
}
