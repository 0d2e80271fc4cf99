/*
 * Handles the left "确认退出" button of the real-name prompt. It dismisses the dialog and finishes the
 * activity, then tells the KWSdk singleton the payment was cancelled and ended, in that order.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.obrario.kw9665sdk.out.KWSdk;

class AuthExitListener implements View.OnClickListener {

    private final AlertDialog builder;
    private final Activity activity;

    AuthExitListener(AlertDialog builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        activity.finish();
        KWSdk.getInstance().payCancel();
        //支付结束
        KWSdk.getInstance().payEnd();
    }
}
