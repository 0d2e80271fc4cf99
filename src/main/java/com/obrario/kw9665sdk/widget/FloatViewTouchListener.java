/*
 * Handles dragging of the float ball and records the timing that the click listener uses to tell a
 * tap from a drag. A press cancels the pending hide and restores the ball, moving drags the window
 * and, past a small distance, shows a drop target for hiding the ball, and release snaps the ball
 * to a side, schedules the hide task and checks whether the ball was dropped on the target.
 */
package com.obrario.kw9665sdk.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obrario.kw9665sdk.out.KWSdk;

/**
 * 悬浮球的触摸事件监听器
 */
class FloatViewTouchListener implements View.OnTouchListener {

    FloatViewTouchListener(FloatBallDialog floatBallDialog) {
        this.floatView = floatBallDialog;
    }

    /*外部引用*/
    final FloatBallDialog floatView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down and up times together decide in the click listener whether this was a
                // tap.
                floatView.touchDownTime = System.currentTimeMillis();
                /* 按下的时候，干掉隐藏任务并且恢复悬浮球*/
                floatView.handler.removeCallbacks(floatView.hideTask);
                floatView.container.setAlpha(1f);
                // Scrolling back to 0, 0 undoes the half-width slide that keeps the idle ball
                // partly off screen.
                floatView.container.scrollTo(0, 0);
                floatView.badgeView.setVisibility(View.INVISIBLE);

                // 获取相对View的坐标，即以此View左上角为原点
                floatView.touchStartX = event.getX();
                floatView.touchStartY = event.getY();

                // 用于计算移动距离（判断拖动还是点击）
                floatView.lastRawX = event.getRawX();
                floatView.lastRawY = event.getRawY();
                // isMoving acts here as a one-shot flag: the hide-target dialog may be shown once
                // per gesture.
                floatView.isMoving = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();

                // The distance is measured from the down point, since lastRawX and lastRawY are
                // not updated during the move.
                double length = Math.sqrt((rawX - floatView.lastRawX) * (rawX - floatView.lastRawX)
                        + (rawY - floatView.lastRawY) * (rawY - floatView.lastRawY));
                // Example: a move of 6, 8 gives a length of exactly 10 and shows nothing, while 9,
                // 8 gives about 12.04 and shows the dialog.
                if (10 < length && floatView.isMoving) {
                    floatView.tipDialog = new FloatBallHideDialog(KWSdk.getInstance().getActivity());
                    floatView.tipDialog.show();
                    floatView.isMoving = false;
                }

                // 更新浮动窗口位置参数
                // 相对于屏幕左上角的x坐标值
                floatView.layoutParams.x = (int) (rawX - floatView.touchStartX - floatView.offset);
                // 相对于屏幕左上角的y坐标值
                floatView.layoutParams.y = (int) (rawY - floatView.touchStartY);
                floatView.window.setAttributes(floatView.layoutParams);

                //跟随
                if (null != floatView.tipDialog && floatView.tipDialog.isShowing()) {
                    // Called on every move so the target can react while the ball hovers over it.
                    floatView.tipDialog.checkDropTarget(floatView.container);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 记录抬起时间
                floatView.touchUpTime = System.currentTimeMillis();
                // Re-arms the dialog flag for the next gesture.
                floatView.isMoving = true;
                // 自动吸边位置
                floatView.isRightSide = floatView.layoutParams.x <= floatView.screenWidth / 2 ? true : false;
                floatView.layoutParams.x = floatView.isRightSide ? 0 : floatView.screenWidth;
                // 更新窗口位置
                floatView.window.setAttributes(floatView.layoutParams);
                // 将透明度调整控制在异步调用中执行
                floatView.handler.postDelayed(floatView.hideTask, 2000);

                //是否拖到了隐藏区域
                boolean inHideArea = false;
                // The isShowing check skips a dialog left over from an earlier gesture, for
                // example after a tap with no drag.
                if (null != floatView.tipDialog && floatView.tipDialog.isShowing()) {
                    inHideArea = floatView.tipDialog.checkDropTarget(floatView.container);
                }

                // The tip is dismissed only after the drop check, because the check needs the
                // dialog still showing.
                floatView.dismissTip();

                if (inHideArea) {
                    KWSdk.getInstance().dismissWaiting();
                    Toast.makeText(KWSdk.getInstance().getActivity(), "悬浮球关闭成功，重新登录将再次显示！", Toast.LENGTH_LONG).show();
                }

                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives taps.
        return false;
    }
}
