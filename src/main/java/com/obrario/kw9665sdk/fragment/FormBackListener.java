/*
 * Click handler for a form screen's back image; it defers to that screen's onBackPressed so
 * overrides decide what back does.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

class FormBackListener implements View.OnClickListener {

    final BaseFormFragment formFragment;

    FormBackListener(BaseFormFragment formFragment) {
        this.formFragment = formFragment;
    }

    @Override
    public void onClick(View view) {
        formFragment.onBackPressed();
    }

}
