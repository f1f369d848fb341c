package com.mibenor.fileconverter.common.utils;

import android.util.Log;

/**
 * Static crash-report facade: breadcrumbs and caught exceptions. No crash-report service is
 * bundled, so everything goes to android.util.Log.
 */
public class FabricUtil {

    private static final String TAG = "FabricUtil";

    public static void log(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void recordException(Throwable e) {
        Log.e(TAG, "recordException", e);
    }

    public static void recordThrowable(Throwable e) {
        Log.e(TAG, "recordThrowable", e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "logException", e);
    }
}
