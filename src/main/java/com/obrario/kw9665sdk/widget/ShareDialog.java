/*
 * A share dialog built from a layout, with a grid that callers fill through getGridView and a
 * cancel button handled by ShareDialogDismissListener. Only the one-argument constructor builds
 * these views.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.kw9665sdk.R;

public class ShareDialog extends Dialog {
    private GridView gridView;

    public ShareDialog(Context context) {
        this(context, R.style.FloatDlg);
        initView(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        // Only taps outside are ignored; the back key can still cancel.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(R.layout.kw9665_lay_share);
        gridView = (GridView) dialogWindow.findViewById(R.id.dialog_share_gridView);
        dialogWindow.findViewById(R.id.dialog_share_cancel_btn).setOnClickListener(new ShareDialogDismissListener(this));

        Point p = new Point();
        dialogWindow.getWindowManager().getDefaultDisplay().getSize(p);

        int boundary = DisplayUtil.dip2px(context, 300);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A display wider than 300dp gets a centred dialog 300dp wide. For example, at density 3
        // the cap is 900 px, so a 1080 px display is capped while a 720 px display keeps the
        // theme's size.
        boolean overMaxWidth = p.x > boundary;
        if (overMaxWidth) {
            lp.width = boundary;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    public GridView getGridView() {
        return gridView;
    }

}
