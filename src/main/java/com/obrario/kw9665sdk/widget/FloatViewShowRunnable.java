/*
 * Returns the float ball to its idle state after a delay, unless the menu is open. It snaps the
 * ball to its side, dims it, restores the badge and saves its on-screen position for the next
 * layout.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

import com.obrario.kw9665sdk.util.UserPrefs;

class FloatViewShowRunnable implements Runnable {
    final FloatBallDialog floatView;

    FloatViewShowRunnable(FloatBallDialog floatBallDialog) {
        this.floatView = floatBallDialog;
    }

    @Override
    public void run() {
        // While the menu is open the ball stays fully visible; it is dimmed on a later run.
        if (floatView.menuPopup != null && floatView.menuPopup.isShowing()) {
            // 菜单弹窗显示中，不即时隐藏
            return;
        }

        floatView.alignContent(floatView.isRightSide);
        floatView.container.setAlpha(0.5f);
        floatView.badgeView.setVisibility(floatView.isPressed ? View.VISIBLE : View.INVISIBLE);

        int[] xy = new int[2];
        floatView.container.getLocationOnScreen(xy);
        // The saved value is in screen coordinates, which the layout listener turns back into
        // window x by subtracting the offset.
        UserPrefs.saveFloatPosition(floatView.getContext(), xy);
    }
}
