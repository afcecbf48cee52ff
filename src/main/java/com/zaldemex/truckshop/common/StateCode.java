/*
 * Holds shared string constants for server response state codes.
 */
package com.zaldemex.truckshop.common;

public class StateCode {
    /**
     * 无效token授权
     */
    public static final String SIGN_KEY_ERROR = "401";
}
