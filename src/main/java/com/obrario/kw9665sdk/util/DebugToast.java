/*
 * Shows a short toast through the application context from x.app(), but only while
 * DebugLogUtil.isDebug is set; otherwise the call does nothing.
 */
package com.obrario.kw9665sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.obrario.gamesdk.plugin.DebugLogUtil;

import org.xutils.x;

public class DebugToast {
    /**
     * 弹出显示Toast(调试模式下)
     *
     * @param content 显示内容
     */
    public static void showDebugToast(String content) {
        if (DebugLogUtil.isDebug) {
            Context app = x.app();
            Toast.makeText(app, content, Toast.LENGTH_SHORT).show();
        }
    }

}
