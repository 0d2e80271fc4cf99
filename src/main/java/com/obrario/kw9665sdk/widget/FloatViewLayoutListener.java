/*
 * Runs once after the float ball's first layout to place it. It measures how far the container
 * sits from the screen's left edge, restores the saved position from preferences, converts it back
 * into window coordinates, and snaps the ball to the nearer side.
 */
package com.obrario.kw9665sdk.widget;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.obrario.kw9665sdk.util.UserPrefs;

class FloatViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    FloatViewLayoutListener(FloatBallDialog floatBallDialog) {
        this.floatView = floatBallDialog;
    }

    /*外部引用*/
    final FloatBallDialog floatView;

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-time setup; later layout passes would otherwise
        // reset the position.
        floatView.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int[] location = new int[2];
        floatView.container.getLocationOnScreen(location);
        // The offset converts between screen x, which is what gets saved, and layout x, which is
        // what the window uses.
        floatView.offset = location[0];
        Log.d("FloatView", "偏移量：" + floatView.offset);

        //初始化位置
        int[] xy = UserPrefs.getFloatPosition(floatView.getContext());
        boolean isRightSide = true;
        // A saved x of -1 means no position is stored, so the ball starts at screenWidth and on
        // the right side.
        if (-1 == xy[0]) {
            floatView.layoutParams.x = floatView.screenWidth;
        } else {
            // Example: screenWidth 1080, saved x 900, offset 0 gives layout x 900, and since 900 >
            // 540 the ball is on the right.
            floatView.layoutParams.x = xy[0] - floatView.offset;
            isRightSide = xy[0] > floatView.screenWidth / 2 ? true : false;
        }
        // With no saved y, the layout's existing y is kept.
        if (-1 != xy[1]) {
            floatView.layoutParams.y = xy[1];
        }
        floatView.window.setAttributes(floatView.layoutParams);

        //计算一半宽度
        floatView.slideDistance = floatView.container.getWidth() / 2;
        //贴边，参数为true时贴左边
        floatView.alignContent(!isRightSide);

    }
}
