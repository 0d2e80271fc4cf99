/*
 * A transient banner added straight to the activity's window manager. It is a rounded white strip
 * with an icon and one line of text that fades in, waits, then slides up out of the panel. show
 * builds the views, adds the panel and starts the fade, and the fade queues message 222 to
 * WelcomeHandler 800 ms later. slideOut runs a 1000 ms upward animation with
 * WelcomeAnimatorListener attached. Detaching from the window drops the pending message, cancels
 * both animators and clears windowManager.
 */
package com.obrario.kw9665sdk.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.kw9665sdk.R;

public class OnlyWelcomeView extends FrameLayout {

    private Handler handler = new WelcomeHandler(this);
    WindowManager windowManager;
    private ObjectAnimator fadeAnimator;
    private ObjectAnimator slideAnimator;

    private LinearLayout container;

    public OnlyWelcomeView(Context context) {
        super(context);
    }

    public OnlyWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlyWelcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startFadeIn() {
        // Alpha starts at 0.5 rather than 0, so the strip is half visible from the first frame.
        // The 800 ms delay counts from the start of the 250 ms fade.
        fadeAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.5f, 1);
        fadeAnimator.setDuration(250);
        fadeAnimator.start();
        handler.sendEmptyMessageDelayed(222, 800);
    }

    private void buildView(Context context, String tips) {
        setBackgroundColor(Color.TRANSPARENT);

        container = new LinearLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        // 5dp converted to pixels is the unit for the sizes below. At density 3 it is 15, giving a
        // 15 px corner, 30 px side padding and a 60 px top margin.
        int dip5 = DisplayUtil.dip2px(context, 5);
        drawable.setCornerRadius(dip5);
        drawable.setColor(Color.WHITE);

        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundDrawable(drawable);
        container.setPadding(dip5 * 2, 0, dip5 * 2, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The strip sits at the bottom centre of this frame. Because the window's height wraps its
        // content, the top margin becomes the space above the strip.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, dip5 * 4, 0, 0);
        container.setLayoutParams(params);

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(Utils.ResUtl.getPluginDrawable(R.drawable.kw9665_img_yuan_true));
        LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icon.setLayoutParams(iparams);
        container.addView(icon);

        TextView text = new TextView(context);
        text.setSingleLine(true);
        // An empty or null tip leaves the text blank while the icon still shows.
        if (!TextUtils.isEmpty(tips)) {
            text.setText(tips);
        }
        text.setTextSize(16);
        text.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text.setLayoutParams(lparams);
        container.addView(text);

        addView(container);
    }

    final void slideOut() {
        // The strip moves up by the frame's bottom coordinate, which equals its height when the
        // frame sits at the top of its window, so it ends above the panel. The decelerate
        // interpolator slows the motion near the end.
        slideAnimator = ObjectAnimator.ofFloat(container, "translationY", 0f, -getBottom());
        slideAnimator.setDuration(1000);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.addListener(new WelcomeAnimatorListener(this));
        slideAnimator.start();
    }

    public void show(Activity act, String tips) {
        buildView(act, tips);
        windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // An application panel type, laid across the full width at the top.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL; // 应用面板类型
        lp.format = PixelFormat.TRANSLUCENT; // 支持透明
        // Because the panel is neither focusable nor touchable, keys and touches go to the
        // activity beneath it. The screen stays on while it is shown.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;// 保持屏幕常亮
        lp.gravity = Gravity.TOP;
        windowManager.addView(this, lp);
        startFadeIn();
    }

    @Override
    protected void onDetachedFromWindow() {
        // This is the same message code the fade queued; removing it keeps a slide from starting
        // on a detached view.
        handler.removeMessages(222);
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        windowManager = null;
        super.onDetachedFromWindow();
    }
}
