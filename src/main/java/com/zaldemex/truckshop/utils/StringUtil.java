/*
 * Maps coupon type and use-scene codes to display names by comparing their text form.
 */
package com.zaldemex.truckshop.utils;

/**
 * Names of the coupon codes the server sends (as numbers or text).
 */
public class StringUtil {
    public static String getCouponType(Object couponType) {
        // String.valueOf lets Integer 1 and "1" match alike; null becomes "null" and 1.0 becomes
        // "1.0", and both fall to "".
        switch (String.valueOf(couponType)) {
            case "1":
                return "代金券";
            case "2":
                return "满减券";
            default:
                return "";
        }
    }

    public static String getUseSceneType(Object useSceneType) {
        switch (String.valueOf(useSceneType)) {
            case "1":
                return "全场通用";
            case "2":
                return "指定品牌可用";
            case "3":
                return "指定商品可用";
            default:
                return "";
        }
    }
}
