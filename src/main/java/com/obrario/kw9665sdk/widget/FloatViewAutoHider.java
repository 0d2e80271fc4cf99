/*
 * Schedules the float ball's timed actions around the menu popup's life: closing the menu restarts
 * the delayed hide task, and opening it arms a delayed runnable that closes the menu again.
 */
package com.obrario.kw9665sdk.widget;

import com.obrario.kw9665sdk.h5.widget.H5FloatDialogListener;

class FloatViewAutoHider implements H5FloatDialogListener {

    FloatViewAutoHider(FloatBallDialog floatBallDialog) {
        this.floatView = floatBallDialog;
    }

    final FloatBallDialog floatView;

    @Override
    public void onDismiss() {
        // Cancelling before posting keeps a single pending hide task, so the ball dims 2000 ms
        // after the last close rather than after the first.
        floatView.handler.removeCallbacks(floatView.hideTask);
        floatView.handler.postDelayed(floatView.hideTask, 2000);
    }

    @Override
    public void onShow() {
        if (null == floatView.pendingAction) {
            // The auto-close runnable is created once and stored on the float view, so later shows
            // reuse it.
            floatView.pendingAction = new HideViewRunnable(FloatViewAutoHider.this);
        }

        floatView.handler.removeCallbacks(floatView.pendingAction);
        // If the user leaves the menu open, it is closed 5000 ms after the latest show.
        floatView.handler.postDelayed(floatView.pendingAction, 5000);
    }
}
