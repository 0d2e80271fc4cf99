/*
 * Handler for the gift dialog's left "关闭" button: it only dismisses the dialog. Copying the code
 * is done by CopyClickListener on the other button.
 */
package com.obrario.kw9665sdk.util;

import android.app.AlertDialog;
import android.view.View;

class GiftCloseListener implements View.OnClickListener {

    private final AlertDialog builder;

    GiftCloseListener(AlertDialog builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
