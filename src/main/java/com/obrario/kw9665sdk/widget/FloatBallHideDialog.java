/*
 * Shows a full-width strip at the bottom of the screen with a drag-here-to-hide hint, and tells a
 * caller whether a dragged view has reached it. checkDropTarget records the strip's screen y the
 * first time the strip has a height. It then compares the bottom of the given view with that y,
 * sets the strip to a red or black horizontal gradient to match, and returns true when the view
 * reaches past that y. Each gradient is built on first use and reused afterwards.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.k9.abstractsdk.util.DisplayUtil;

public class FloatBallHideDialog extends Dialog {

    private TextView tipView;
    private GradientDrawable redBackground;
    private GradientDrawable blackBackground;
    /**
     * Cached screen y of the strip's top; -1 means it has not been measured yet.
     */
    int anchorY = -1;

    public FloatBallHideDialog(Activity activity) {
        super(activity, android.R.style.Theme_Dialog);
        Window window = getWindow();
        this.tipView = new TextView(activity);
        int padding = DisplayUtil.dip2px(activity, 10.0f);
        this.tipView.setTextColor(Color.WHITE);
        this.tipView.setText("拖到此处隐藏悬浮球");
        this.tipView.setTextSize(16.0f);
        // Only vertical padding is set, because the width is MATCH_PARENT and the text is centred.
        this.tipView.setPadding(0, padding, 0, padding);
        this.tipView.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(this.tipView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // An attached-dialog window type, and FLAG_NOT_FOCUSABLE, so touches
        // still go to the game.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.dimAmount = 0.0f;
        // At the bottom, with full width and wrapped height.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void applyRedBackground() {
        // Only creates the gradient on first use; checkDropTarget sets it as the background.
        if (this.redBackground == null) {
            this.redBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.TRANSPARENT, Color.RED, Color.TRANSPARENT});
        }
    }

    private void applyBlackBackground() {
        if (this.blackBackground == null) {
            this.blackBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.TRANSPARENT, Color.BLACK, Color.TRANSPARENT});
        }
    }

    public boolean checkDropTarget(View view) {
        if (-1 == this.anchorY) {
            // A zero height means the strip has not been laid out, so its location is not
            // meaningful; the method returns false and measures again on the next call.
            if (this.tipView.getHeight() == 0) {
                return false;
            }
            int[] stripLocation = new int[2];
            this.tipView.getLocationOnScreen(stripLocation);
            // Read once and kept, so later calls skip getLocationOnScreen for the strip.
            this.anchorY = stripLocation[1];
        }
        boolean overStrip = false;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int height = view.getHeight();
        // Example: with the strip top at 1700, a view at y 1650 and 96 tall has its bottom at
        // 1746, which is past 1700, so it counts as over the strip.
        if (viewLocation[1] + height > this.anchorY) {
            applyRedBackground();
            this.tipView.setBackgroundDrawable(this.redBackground);
            overStrip = true;
        } else {
            applyBlackBackground();
            this.tipView.setBackgroundDrawable(this.blackBackground);
        }
        return overStrip;
    }
}
