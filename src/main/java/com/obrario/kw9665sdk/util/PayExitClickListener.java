/*
 * Left "确认退出" handler of the payment-exit prompt. It reports a cancel to KWSdk only when isPay is
 * false, then dismisses the dialog. Unless id is -1, it starts fragment code 240 with the id as
 * the whichPage extra, and only then finishes the activity, so the follow-up page starts before
 * the current one closes.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.out.KWSdk;

class PayExitClickListener implements View.OnClickListener {

    private final boolean isPay;
    private final AlertDialog builder;
    private final int id;
    private final Activity activity;

    PayExitClickListener(boolean isPay, AlertDialog builder, int id, Activity activity) {
        this.isPay = isPay;
        this.builder = builder;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!isPay) {
            KWSdk.getInstance().payCancel();
        }
        builder.dismiss();
        if (-1 != id) {
            FgmtFactory.startFragment(activity, 240,
                    new Intent()
                            .putExtra("whichPage", id));
        }
        activity.finish();
    }
}
