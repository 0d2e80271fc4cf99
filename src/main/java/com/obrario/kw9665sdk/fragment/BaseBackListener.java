/*
 * Click handler that sends the title bar's back control to the screen's own onBackPressed, so a
 * subclass override decides what back does.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

class BaseBackListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
