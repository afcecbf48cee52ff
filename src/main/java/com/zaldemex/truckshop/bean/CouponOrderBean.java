/*
 * Describes one coupon choice for an order: the shop and plan coupon lists, whether it is the best
 * option and its discount amount, plus a merged view of both lists.
 */
package com.zaldemex.truckshop.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponOrderBean {

    private List<CouponBean> couponShopList;//店铺
    private List<CouponBean> couponPlanList;//运营商
    private List<CouponBean> couponBeanList;
    private boolean best;//是否最优解
    private double discountAmount =0;//优惠金额

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public List<CouponBean> getCouponShopList() {
        return couponShopList;
    }

    public void setCouponShopList(List<CouponBean> couponShopList) {
        this.couponShopList = couponShopList;
    }

    public List<CouponBean> getCouponPlanList() {
        return couponPlanList;
    }

    public void setCouponPlanList(List<CouponBean> couponPlanList) {
        this.couponPlanList = couponPlanList;
    }

    /**
     * Rebuilds one shared list on every call: clears it, then adds shop coupons before plan
     * coupons, skipping a null list. With 2 shop and 1 plan coupon it returns 3 items, shop first;
     * the same instance is returned each time, so a list held from an earlier call changes on the
     * next call and edits to it are lost.
     */
    public List<CouponBean> getCouponBeanList() {
        if(couponBeanList==null){
            couponBeanList = new ArrayList<>();
        }
        couponBeanList.clear();
        if(couponShopList!=null){
            couponBeanList.addAll(couponShopList);
        }
        if(couponPlanList!=null){
            couponBeanList.addAll(couponPlanList);
        }
        return couponBeanList;
    }
}
