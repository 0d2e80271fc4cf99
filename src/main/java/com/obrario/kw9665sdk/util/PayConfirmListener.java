/*
 * Handles the confirm button of the payment-success dialog. On click, the stored user id and the
 * order id are each passed through getStringMD5, and the results are reported to InnerStatistics
 * together with the isPay string unchanged. The dialog is then dismissed and the activity
 * finished.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.k9.abstractsdk.util.InnerStatistics;
import com.k9.abstractsdk.util.StringDealUtils;

class PayConfirmListener implements View.OnClickListener {

    private final Activity activity;
    private final String orderId;
    private final String isPay;
    private final AlertDialog builder;

    PayConfirmListener(Activity activity, String orderId, String isPay, AlertDialog builder) {
        this.activity = activity;
        this.orderId = orderId;
        this.isPay = isPay;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String userid = UserPrefs.getString(activity, "userid");//用户id
        userid = StringDealUtils.getStringMD5(userid);
        String md5CpOrder = StringDealUtils.getStringMD5(orderId);

        InnerStatistics.getInstance().pay(userid, md5CpOrder, isPay);
        builder.dismiss();
        activity.finish();
    }
}
