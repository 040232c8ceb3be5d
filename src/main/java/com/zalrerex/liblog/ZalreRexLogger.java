/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.zalrerex.liblog;

import android.util.Log;

public class ZalreRexLogger {
    private static final String TAG = "ZalreRex";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
