/*
 * Click listener for the coupon dialog's close icon. It dismisses the dialog without calling the
 * chosen-item callback, so no selection is reported.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

class YouhuiQuanCloseListener implements View.OnClickListener {

    final YouhuiQuanDialog youhuiQuanDialog;

    YouhuiQuanCloseListener(YouhuiQuanDialog youhuiQuanDialog) {
        this.youhuiQuanDialog = youhuiQuanDialog;
    }

    @Override
    public void onClick(View view) {
        this.youhuiQuanDialog.dismiss();
    }
}
