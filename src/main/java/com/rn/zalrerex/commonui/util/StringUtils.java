package com.rn.zalrerex.commonui.util;

import android.content.Context;
import android.widget.Toast;

public class StringUtils {

    /**
     * The number in value, or defaultValue when it is null or not a whole number.
     */
    public static int getInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long getLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static void tip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
