/*
 * Shows a small draggable floating ball in its own non-focusable dialog window over the activity,
 * with a hidden red badge and a half-transparent icon. The constructor builds the views and window
 * attributes and then registers a StringObserver with EventCenter. dismiss removes that observer
 * again, along with the pending hideTask and any tip dialog. Touch, click and layout handling live
 * in listener objects that receive this dialog and work on its package-visible fields, such as the
 * touch positions, side flags, timers, popup and tip dialog. showMenu opens an H5FloatDialog
 * beside the ball on its current side, and alignContent mirrors the badge and content scroll for
 * either side.
 */
package com.obrario.kw9665sdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.h5.widget.H5FloatDialog;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.EventCenter;
import com.obrario.kw9665sdk.util.StringObserver;

import java.io.IOException;
import java.io.InputStream;

public class FloatBallDialog extends Dialog {
    float lastRawX;
    float lastRawY;
    boolean atEdge;
    int screenWidth;
    Window window;
    boolean isMoving;
    boolean isRightSide;
    boolean isPressed;
    int offset;
    /**
     * Passed to container.scrollTo by alignContent, unchanged for the right side and negated for
     * the left; it starts at -1.
     */
    int slideDistance = -1;
    long touchDownTime;
    long touchUpTime;
    H5FloatDialog menuPopup;
    FrameLayout container;
    TextView badgeView;
    FloatBallHideDialog tipDialog;
    Runnable pendingAction;
    WindowManager.LayoutParams layoutParams;
    private StringObserver observer;
    private boolean isLandscape;
    private int margin;
    /**
     * Bound to the main looper, so tasks such as hideTask run on the UI thread whichever thread
     * posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on handler; dismiss removes it so it cannot fire after the ball is gone.
     */
    Runnable hideTask = new FloatViewShowRunnable(this);
    float touchStartX;
    float touchStartY;
    @SuppressLint({"ClickableViewAccessibility"})
    private View.OnTouchListener touchListener = new FloatViewTouchListener(this);

    public FloatBallDialog(Activity activity) {
        super(activity, android.R.style.Theme_Dialog);
        // The observer is registered only after initView, so the views exist by the time any event
        // reaches it.
        this.observer = new FloatViewMessageCallback(this);
        initView(activity);
        EventCenter.getInstance().addObserver(this.observer);
    }

    /**
     * Reads the icon from the app assets and scales it to size by size. Any failure, including a
     * missing asset or a decode that yields null and makes the scaling throw, returns null so the
     * caller falls back to the plugin drawable.
     */
    private Drawable loadIcon(Activity activity, int size) {
        InputStream stream = null;
        try {
            stream = activity.getAssets().open("kw9665_img_float_simple.png");
            return new BitmapDrawable(null, Bitmap.createScaledBitmap(BitmapFactory.decodeStream(stream), size, size, true));
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the stream on both the success and the failure path.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only a tip that is showing is dismissed and its reference cleared; a tip that exists but is
     * hidden is left as it is.
     */
    final void dismissTip() {
        if (this.tipDialog != null && this.tipDialog.isShowing()) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
    }

    /**
     * Called with half the ball size as radius and 2 dp as stroke, so the half-transparent white
     * stroke forms a ring inside the icon padding.
     */
    private void applyRoundStroke(int radius, int stroke, View view) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) radius);
        gradientDrawable.setStroke(stroke, Color.parseColor("#80ffffff"));
        // An OVAL shape, so the stroke draws a ring around the icon.
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setUseLevel(false);
        view.setBackgroundDrawable(gradientDrawable);
    }

    private void initView(Activity activity) {
        Drawable pluginDrawable;
        this.window = getWindow();
        // Every size is a multiple of 2 dp: the ball is 48 dp, the badge 12 dp, the badge margin 4
        // dp, and the 2 dp padding leaves room for the 2 dp ring.
        int twoDp = DisplayUtil.dip2px(activity, 2.0f);
        int ballSize = twoDp * 24;
        // The simple SDK prefers the asset icon and falls back to its plugin resource when loading
        // fails; the other SDK always uses the plugin resource.
        if (KWSdk.getInstance().isSimpleSdk) {
            pluginDrawable = loadIcon(activity, ballSize);
            if (pluginDrawable == null) {
                pluginDrawable = Utils.ResUtl.getPluginDrawable(R.drawable.kw9665_img_float_simple);
            }
        } else {
            pluginDrawable = Utils.ResUtl.getPluginDrawable(R.drawable.kw9665_img_float);
        }
        this.container = new FrameLayout(activity);
        // The alpha is set on the container, so the ball and badge together draw at half opacity.
        this.container.setAlpha(0.5f);
        ImageView imageView = new ImageView(activity);
        imageView.setPadding(twoDp, twoDp, twoDp, twoDp);
        imageView.setImageDrawable(pluginDrawable);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        applyRoundStroke(ballSize / 2, twoDp, imageView);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ballSize, ballSize));
        this.container.addView(imageView);
        this.badgeView = new TextView(activity);
        this.badgeView.setTextSize(8.0f);
        this.badgeView.setTextColor(Color.WHITE);
        this.badgeView.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setUseLevel(false);
        gradientDrawable.setColor(Color.RED);
        gradientDrawable.mutate().setAlpha(255);
        // setSize gives the badge background an intrinsic 12 dp size, which the wrap-content
        // TextView takes as its minimum, so the badge shows as a dot even with no text.
        int badgeSize = twoDp * 6;
        gradientDrawable.setSize(badgeSize, badgeSize);
        this.badgeView.setBackgroundDrawable(gradientDrawable);
        // INVISIBLE, so the badge keeps its space while hidden.
        this.badgeView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // LEFT is the badge's default corner when the ball is on the left side.
        layoutParams.gravity = Gravity.LEFT;
        this.margin = twoDp * 2;
        layoutParams.setMargins(this.margin, this.margin, 0, 0);
        this.badgeView.setLayoutParams(layoutParams);
        this.container.addView(this.badgeView);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.container.setOnTouchListener(this.touchListener);
        this.container.setOnClickListener(new FloatViewClickListener(this));
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new FloatViewLayoutListener(this));
        // requestWindowFeature must come before setContentView, otherwise Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.container, contentParams);
        // A transparent window background stops the dialog theme's frame from showing around the
        // round icon.
        this.window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Point point = new Point();
        this.window.getWindowManager().getDefaultDisplay().getSize(point);
        // The orientation is read once here; showMenu uses it to decide whether offset shifts the
        // popup's x or y.
        this.isLandscape = point.x > point.y;
        this.screenWidth = point.x;
        int screenHeight = point.y;
        this.layoutParams = this.window.getAttributes();
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // FLAG_NOT_FOCUSABLE keeps focus and key input with the game activity, and a dimAmount of
        // 0 leaves the screen behind undimmed.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.dimAmount = 0.0f;
        this.layoutParams.gravity = 51;
        // Starts a fifteenth of the screen height down, e.g. 120 px on an 1800 px tall display.
        this.layoutParams.y = screenHeight / 15;
        this.window.setAttributes(this.layoutParams);
        // Neither the back key nor outside touches can close the ball; only an explicit dismiss
        // removes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    final void showMenu() {
        // The popup is created once and reused; later calls only place it, and do nothing while it
        // is already showing.
        if (this.menuPopup == null) {
            this.menuPopup = new H5FloatDialog(KWSdk.getInstance().getActivity());
            this.menuPopup.setItemClickListener(new FloatMenuItemListener(this));
            this.menuPopup.setDialogListener(new FloatViewAutoHider(this));
        }
        int[] location = new int[2];
        this.container.getLocationOnScreen(location);
        int width = this.container.getWidth();
        int height = this.container.getHeight();
        if (!this.menuPopup.isShowing()) {
            // On the right side x is the ball's right edge (left plus width), and on the left side
            // it is the left edge; offset is subtracted from x in landscape and from y in
            // portrait. Example: a ball at (980, 300) on the right, 96 wide, in portrait with
            // offset 20 gives x 1076 and y 280.
            if (this.isRightSide) {
                int x = width + location[0];
                if (this.isLandscape) {
                    x -= this.offset;
                }
                int y = this.isLandscape ? location[1] : location[1] - this.offset;
                this.menuPopup.showAt(true, height, x, y);
                return;
            }
            int x = location[0];
            if (this.isLandscape) {
                x -= this.offset;
            }
            int y = this.isLandscape ? location[1] : location[1] - this.offset;
            this.menuPopup.showAt(false, height, x, y);
        }
    }

    /**
     * Puts the badge in the top corner on the ball's side by swapping gravity and margins, and
     * scrolls the container content by slideDistance, in opposite directions for the two sides.
     */
    final void alignContent(boolean rightSide) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.badgeView.getLayoutParams();
        if (rightSide) {
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.setMargins(0, this.margin, this.margin, 0);
            this.container.scrollTo(this.slideDistance, 0);
        } else {
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.setMargins(this.margin, this.margin, 0, 0);
            this.container.scrollTo(-this.slideDistance, 0);
        }
        // The params are set again so the changed gravity and margins cause a new layout; editing
        // the object alone does not request one.
        this.badgeView.setLayoutParams(layoutParams);
    }

    public void setAtEdge(boolean atEdge) {
        this.atEdge = atEdge;
    }

    /**
     * Before super.dismiss, the observer is removed so EventCenter no longer holds this dialog,
     * the pending hideTask is cancelled, and the tip dialog is closed whether or not it is
     * showing.
     */
    @Override
    public void dismiss() {
        EventCenter.getInstance().deleteObserver(this.observer);
        this.handler.removeCallbacks(this.hideTask);
        if (this.tipDialog != null) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
        super.dismiss();
    }
}
