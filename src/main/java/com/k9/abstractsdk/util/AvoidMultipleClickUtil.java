package com.k9.abstractsdk.util;

import android.os.SystemClock;

/**
 * Tells a second click within half a second of the last one apart, so it can be ignored.
 */
public class AvoidMultipleClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
