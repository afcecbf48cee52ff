/*
 * Converts dp to pixels with the screen density, rounding by adding 0.5 before truncating (10 dp
 * at 2.625 gives 26). It also reports the screen width.
 */
package com.zaldemex.truckshop.widget.flexradiogroup;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
