/*
 * Right "继续支付" handler of the payment-exit prompt: it only dismisses the dialog, so the activity
 * under it stays open.
 */
package com.obrario.kw9665sdk.util;

import android.app.AlertDialog;
import android.view.View;

class PayContinueDismissListener implements View.OnClickListener {

    private final AlertDialog builder;

    PayContinueDismissListener(AlertDialog builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
