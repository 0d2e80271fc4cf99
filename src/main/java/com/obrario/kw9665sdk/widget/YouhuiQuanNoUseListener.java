/*
 * Click listener for the coupon dialog's no-use option. It reports -8 to the dialog's callback
 * when one is set, and then dismisses the dialog either way.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

class YouhuiQuanNoUseListener implements View.OnClickListener {

    final YouhuiQuanDialog youhuiQuanDialog;

    YouhuiQuanNoUseListener(YouhuiQuanDialog youhuiQuanDialog) {
        this.youhuiQuanDialog = youhuiQuanDialog;
    }

    @Override
    public void onClick(View view) {
        // -8 tells the listener that no coupon is used
        if (youhuiQuanDialog.callback != null) {
            youhuiQuanDialog.callback.onSelected(-8);
        }
        this.youhuiQuanDialog.dismiss();
    }
}
