/*
 * Sends a click to the fragment's onBackPressed, so each BaseFragment subclass decides what its
 * back icon does.
 */
package com.obrario.kw9665sdk.h5.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackPressed();
    }
}
