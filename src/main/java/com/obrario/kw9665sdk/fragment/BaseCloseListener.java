/*
 * Click handler for the title bar's close control; it finishes the whole host activity held in
 * that, not just the current screen.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

class BaseCloseListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.that.finish();
    }

}
