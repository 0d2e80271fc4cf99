/*
 * Click handler for the right "继续认证" button of the real-name prompt: it only dismisses the dialog
 * and leaves the activity open.
 */
package com.obrario.kw9665sdk.util;

import android.app.AlertDialog;
import android.view.View;

class AuthExitDismissListener implements View.OnClickListener {

    private final AlertDialog builder;

    AuthExitDismissListener(AlertDialog builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
