/*
 * Opens the notice link, entry 1 of the array from UserPrefs.getOneLineNotice, through
 * ActionUtils.openBrowser when the scrolling notice is tapped; BaseFormFragment attaches it only
 * when that entry is non-empty.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.util.ActionUtils;

class NoticeListener implements View.OnClickListener {

    final BaseFormFragment formFragment;
    private final String[] oneLineNotice;

    NoticeListener(BaseFormFragment formFragment, String[] oneLineNotice) {
        this.formFragment = formFragment;
        this.oneLineNotice = oneLineNotice;
    }

    @Override
    public void onClick(View v) {
        ActionUtils.openBrowser(formFragment.that, oneLineNotice[1]);
    }

}
