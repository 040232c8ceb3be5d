/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.zalrerex.common.utils;

import android.content.Context;

public class DensityUtils {

    public static float dip2px(Context context, float dpValue) {
        // Multiplies by density without rounding: 10 dp at density 2.0 gives 20.0.
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
