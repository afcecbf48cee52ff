package com.zaldemex.truckshop;

/**
 * Keys of the stored settings and fixed request values.
 */
public class Constant {
    /**
     * Changing any key string here leaves values already stored under the old key unread.
     */
    public static final String TOKEN_KEY = "token";
    public static final String ISFIRST_AGREE = "isFirstAgree";
    public static final String ISFRIST_KEY = "isFirst";
    public static final String DEVICEOS = "android";
}
