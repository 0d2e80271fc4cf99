/*
 * Closes the given dialog on click; it is the cancel button of the mobile-data warning dialog.
 */
package com.obrario.kw9665sdk.adapter;

import android.app.AlertDialog;
import android.view.View;

//显示wifi网络警告对话框 取消监听器
class CancelDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;

    CancelDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
