package com.obrario.gamesdk.plugin;

import android.util.Log;

/**
 * Log wrappers that print only while isDebug is set.
 */
public class DebugLogUtil {
    private static final String TAG = "kw9665sdk";
    public static boolean isDebug;

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
