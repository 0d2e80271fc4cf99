/*
 * Closes the float ball's menu popup, if one is showing, after the delay set by the auto-hider.
 */
package com.obrario.kw9665sdk.widget;

class HideViewRunnable implements Runnable {

    HideViewRunnable(FloatViewAutoHider floatViewAutoHider) {
        this.controller = floatViewAutoHider;
    }

    final FloatViewAutoHider controller;

    @Override
    public void run() {
        if (controller.floatView.menuPopup == null || !controller.floatView.menuPopup.isShowing()) {
            return;
        }

        //关闭菜单
        controller.floatView.menuPopup.dismiss();
        // Clearing the reference lets the hide task's open-menu check pass and makes a later show
        // build a new popup.
        controller.floatView.menuPopup = null;
    }
}
