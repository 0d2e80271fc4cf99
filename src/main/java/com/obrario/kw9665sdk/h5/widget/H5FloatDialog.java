/*
 * Floating menu dialog holding one H5FloatHorLineaLayout, which is sized once at construction and
 * then placed beside an anchor point by showAt. The Activity constructor does all window setup: no
 * title, a transparent background, no dimming and the attached-dialog window type. Item clicks
 * pass straight to the layout. show and dismiss each call the optional H5FloatDialogListener after
 * the base Dialog has acted.
 */
package com.obrario.kw9665sdk.h5.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class H5FloatDialog extends Dialog {

    private H5FloatHorLineaLayout contentLayout;
    private int contentWidth = -1;
    private int contentHeight = -1;
    private H5FloatDialogListener dialogListener;

    public H5FloatDialog(Activity context) {
        this(context, android.R.style.Theme_Dialog);
        setupWindow(context);
    }

    public H5FloatDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * UNSPECIFIED specs let the layout report its natural size, which showAt needs to place the
     * menu left of an anchor and to center it vertically.
     */
    private void measureContent() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentLayout.measure(w, h);
        contentWidth = contentLayout.getMeasuredWidth();
        contentHeight = contentLayout.getMeasuredHeight();
    }

    private void setupWindow(Activity context) {
        Window window = getWindow();
        contentLayout = new H5FloatHorLineaLayout(context);
        // Must come before the content view is set, because Dialog requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(contentLayout);
        
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        lp.dimAmount = 0;
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        
        if(-1 == contentWidth) {
        	measureContent();
        }
    }

    public void setItemClickListener(final H5FloatItemClickListener listener) {
        contentLayout.setItemClickListener(listener);
    }

    public void setDialogListener(final H5FloatDialogListener listener) {
        this.dialogListener = listener;
    }

    public void showAt(boolean isLeft, int viewHeight, int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner.
        wl.gravity = Gravity.TOP | Gravity.LEFT;
        final int padding = 15;
        if (isLeft) {
            wl.x = x + padding;
        } else {
            // Otherwise the menu's right edge sits 15 px left of x.
            wl.x = x - contentWidth - padding;
        }
        // Centers the menu on the anchor: contentHeight 60, viewHeight 40 and y 100 give 90, so
        // both centers sit at 120.
        wl.y = y - (contentHeight - viewHeight) / 2;
        window.setAttributes(wl);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (dialogListener != null) {
            dialogListener.onShow();
        }

    }
}
