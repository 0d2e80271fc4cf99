/*
 * Click listener that only dismisses the ShareDialog it was built with.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

class ShareDialogDismissListener implements View.OnClickListener {

    final ShareDialog shareDialog;

    ShareDialogDismissListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.dismiss();
    }

}
