/*
 * Forwards a click to SimpleWarnFragment.onBackPressed, so tapping the confirm text finishes the
 * host activity just as Back does.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

class SimpleWarnClickListener implements View.OnClickListener {

    final SimpleWarnFragment fragment;

    SimpleWarnClickListener(SimpleWarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
