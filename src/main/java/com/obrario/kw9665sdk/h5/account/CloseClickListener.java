/*
 * Finishes the host activity of the given fragment on a click; BaseFragment attaches it to the
 * close icon.
 */
package com.obrario.kw9665sdk.h5.account;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    CloseClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) { fragment.that.finish(); }
}
