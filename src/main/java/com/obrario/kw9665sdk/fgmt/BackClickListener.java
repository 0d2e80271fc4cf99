/*
 * Click listener that sends any click on its view to the held fragment's onBackPressed, so an
 * on-screen button acts like the back key.
 */
package com.obrario.kw9665sdk.fgmt;

import android.view.View;

import com.obrario.kw9665sdk.fragment.BaseListFragment;

class BackClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    BackClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onBackPressed();
    }
}
