package com.k9.abstractsdk.util;

import android.app.Activity;

import com.obrario.gamesdk.plugin.DebugLogUtil;

/**
 * Stand-in for the maker's analytics service: it only logs the events (no such service here).
 */
public class InnerStatistics {
    private static final InnerStatistics instance = new InnerStatistics();
    private String key;

    public static InnerStatistics getInstance() {
        return instance;
    }

    public void init(Activity activity, String key) {
        this.key = key;
        DebugLogUtil.i("InnerStatistics", "init " + key);
    }

    public void onResume(Activity activity) {
        DebugLogUtil.i("InnerStatistics", "resume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        DebugLogUtil.i("InnerStatistics", "pause " + activity.getClass().getSimpleName());
    }

    public void regist(String userId) {
        DebugLogUtil.i("InnerStatistics", key + " regist " + userId);
    }

    public void login(String userId) {
        DebugLogUtil.i("InnerStatistics", key + " login " + userId);
    }

    public void pay(String userId, String orderId, String amount) {
        DebugLogUtil.i("InnerStatistics", key + " pay " + userId + " " + orderId + " " + amount);
    }
}
