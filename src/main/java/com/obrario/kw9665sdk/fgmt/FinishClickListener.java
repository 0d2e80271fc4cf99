/*
 * Click listener that closes the activity of the held fragment, through its "that" reference, on
 * any click.
 */
package com.obrario.kw9665sdk.fgmt;

import android.view.View;

import com.obrario.kw9665sdk.fragment.BaseListFragment;

class FinishClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    FinishClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.that.finish();
    }
}
