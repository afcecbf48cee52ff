package com.zaldemex.truckshop.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on amounts given as text.
 */
public class BigDecimalUtils {
    /**
     * v1 - v2, rounded half up to scale decimals.
     */
    public static String sub(String v1, String v2, int scale) {
        // E.g. sub("10.005", "0", 2) gives "10.01". toPlainString keeps exponent form out of the
        // text. Text that is not a number throws NumberFormatException.
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
