/*
 * Starts the update when the confirm button is tapped, using the game name and download URL in
 * updateInfo[2] and updateInfo[3].
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;
import android.view.View;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.kw9665sdk.util.DialogUtils;

class UpdateSureListener implements View.OnClickListener {

    final UpdateNoticeFragment fragment;
    private final String[] updateInfo;

    UpdateSureListener(UpdateNoticeFragment fragment, String[] updateInfo) {
        this.fragment = fragment;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        // When NetworkUtil.isPhoneConnected reports true a warning dialog gets both values;
        // otherwise they go as the gameName and updateUrl extras to fragment.startActivity with
        // code 160.
        if (NetworkUtil.isPhoneConnected(fragment.that)) {
            DialogUtils.showWifiWarnDialog(fragment.that, updateInfo[2], updateInfo[3]);
        } else {
            Intent intent = new Intent();
            intent.putExtra("gameName", updateInfo[2]);
            intent.putExtra("updateUrl", updateInfo[3]);
            fragment.startActivity(160, intent);
        }
    }

}
