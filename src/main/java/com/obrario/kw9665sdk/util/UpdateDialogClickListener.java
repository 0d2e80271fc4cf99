/*
 * Update-prompt button handler: it closes the prompt, opens fragment 160 with gameName and
 * updateUrl as intent extras, and then finishes the hosting activity.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obrario.kw9665sdk.fragment.FgmtFactory;

class UpdateDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final String updateUrl;
    private final String gameName;
    private final Activity activity;

    UpdateDialogClickListener(AlertDialog dialog, String gameName, String updateUrl, Activity activity) {
        this.dialog = dialog;
        this.gameName = gameName;
        this.updateUrl = updateUrl;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("gameName", gameName);
        intent.putExtra("updateUrl", updateUrl);
        FgmtFactory.showFgmt(activity, 160, intent);
        // finish runs after showFgmt, so the fragment is requested while the activity is still
        // alive.
        activity.finish();
    }
}
