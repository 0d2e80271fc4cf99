/*
 * Cancel button of the update notice: both branches finish the host activity first, then type "2"
 * calls KWSdk initSuccess so startup carries on, and any other type calls exitGame.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.out.KWSdk;

class UpdateCancelListener implements View.OnClickListener {

    final UpdateNoticeFragment fragment;
    private final String[] updateInfo;

    UpdateCancelListener(UpdateNoticeFragment fragment, String[] updateInfo) {
        this.fragment = fragment;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        if ("2".equals(updateInfo[0])) {
            fragment.that.finish();
            KWSdk.getInstance().initSuccess();
        } else {
            fragment.that.finish();
            KWSdk.getInstance().exitGame();
        }
    }

}
