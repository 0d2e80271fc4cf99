/*
 * Shows or hides the float ball's red badge according to string messages from an observer.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.util.StringObserver;

class FloatViewMessageCallback extends StringObserver {

    final FloatBallDialog floatView;

    FloatViewMessageCallback(FloatBallDialog floatBallDialog) {
        this.floatView = floatBallDialog;
    }

    @Override
    public void onMessage(String msg) {
        DebugLogUtil.i("FloatView", "通知过来信息：" + msg);
        // Only exactly "0" hides the badge; any other text, including null, shows it.
        if (!"0".equals(msg)) {
            // 显示红点
            floatView.isPressed = true;
            floatView.badgeView.setVisibility(View.VISIBLE);
        } else {
            // 关闭红点
            floatView.isPressed = false;
            floatView.badgeView.setVisibility(View.INVISIBLE);
        }
    }
}
