/*
 * Counts registration failures for RegisterFragment and, when the count is a multiple of three,
 * raises the keyboard and shows the fragment's CheckCodeDialog.
 */
package com.obrario.kw9665sdk.h5.account;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.callback.ActionListener;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.widget.CheckCodeDialog;

class RegisterCallback implements ActionListener {
    final RegisterFragment owner;

    RegisterCallback(RegisterFragment fragment) {
        this.owner = fragment;
    }
    
    @Override
    public void onAction() {
        DebugLogUtil.i(RegisterFragment.TAG, "失败"+owner.failCount+"次");
        // The check runs before the increment and failCount starts at 1, so the dialog shows on
        // the 3rd, 6th, 9th call.
        if (0 == owner.failCount % 3) {
            ActionUtils.showSoftKeyboard(owner.that);
            // Built once, then reused.
            if (owner.checkCodeDialog == null) {
                owner.checkCodeDialog = new CheckCodeDialog(owner.that);
            }
            owner.checkCodeDialog.show();
        }
        owner.failCount++;
    }
}
