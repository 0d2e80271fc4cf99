/*
 * Click listener that sends the owning ForgetPasswordPage to screen code 420, the same target its
 * back key uses.
 */
package com.obrario.kw9665sdk.h5.account;

import android.view.View;

class BackToLoginClickListener implements View.OnClickListener {

    final ForgetPasswordPage page;

    BackToLoginClickListener(ForgetPasswordPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.startActivity(420);
    }
}
