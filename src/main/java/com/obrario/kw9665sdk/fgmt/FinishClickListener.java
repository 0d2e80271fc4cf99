package com.obrario.kw9665sdk.fgmt;

import android.view.View;

import com.obrario.kw9665sdk.fragment.BaseListFragment;

class FinishClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    FinishClickListener(BaseListFragment fragment1) {
        fragment = fragment1;
    }

    public void onClick(View view) {
        fragment.that.finish();
    }
}
