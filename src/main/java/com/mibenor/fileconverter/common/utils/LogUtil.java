package com.mibenor.fileconverter.common.utils;

import android.util.Log;

/**
 * Static logging facade over android.util.Log, used across the app with a tag and a message.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void infoWithThrowable(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    /**
     * Logs at info level only when enabled is true (callers pass false to silence noisy traces).
     */
    public static void infoIfEnabled(String tag, String msg, boolean enabled) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs cached data contents (debug level).
     */
    public static void logData(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
