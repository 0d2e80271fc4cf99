/*
 * Click handler that copies a fixed text to the clipboard, shows a short confirmation toast and
 * then dismisses the dialog that owns the clicked view.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class CopyClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final String text;
    private final Activity activity;

    CopyClickListener(Activity activity, String text, AlertDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActionUtils.copyToClipboard(activity, text);
        ActionUtils.showShortToast("复制成功！");
        dialog.dismiss();
    }
}
