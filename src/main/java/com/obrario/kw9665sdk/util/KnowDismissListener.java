/*
 * Handler for the single button of the simple warning dialog: dismissing is its only effect, and
 * the activity stays open.
 */
package com.obrario.kw9665sdk.util;

import android.app.AlertDialog;
import android.view.View;

class KnowDismissListener implements View.OnClickListener {

    private final AlertDialog builder;

    KnowDismissListener(AlertDialog builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
