/*
 * Holds one coupon from the coupon list calls and serves as a row of a multi-type list adapter.
 * getItemType returns couponType, so the coupon type alone picks the item layout; status, scene,
 * rules and shop fields play no part in that choice. The received and selected flags are plain
 * mutable booleans beside the served fields.
 */
package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A coupon. couponType is the list item type: 1 voucher, 2 spend-threshold; couponStatus 0 unused,
 * 1 partly used, 2 used, 3 expired.
 */
public class CouponBean extends BaseBean implements MultiItemEntity {

    private String couponId;
    private int couponType;
    /**
     * Separate from couponType; getItemType never reads it, so an expired and an unused coupon of
     * the same type get the same layout.
     */
    private int couponStatus;
    /**
     * A String, kept as the text served, not parsed into a number here.
     */
    private String faceValue;
    private int useSceneType;
    private String useScene;
    private List<String> useRuleList;
    private String validDate;
    private String superpositionTip;
    private int shopType;
    private String shopName;
    /**
     * Both flags are false on a new instance; nothing in this class sets them except their
     * setters.
     */
    private boolean received;
    private boolean selected;

    @Override
    public int getItemType() {
        return couponType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public int getUseSceneType() {
        return useSceneType;
    }

    public void setUseSceneType(int useSceneType) {
        this.useSceneType = useSceneType;
    }

    public String getUseScene() {
        return useScene;
    }

    public void setUseScene(String useScene) {
        this.useScene = useScene;
    }

    public List<String> getUseRuleList() {
        return useRuleList;
    }

    public void setUseRuleList(List<String> useRuleList) {
        this.useRuleList = useRuleList;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getSuperpositionTip() {
        return superpositionTip;
    }

    public void setSuperpositionTip(String superpositionTip) {
        this.superpositionTip = superpositionTip;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
