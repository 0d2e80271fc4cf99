/*
 * Serves as the callback RegisterFragment installs on its registration manager, counting each call
 * in the fragment's failCount and, every third time, opening the soft keyboard and the fragment's
 * lazily built CheckCodeDialog.
 */
package com.obrario.kw9665sdk.fragment;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.callback.ActionListener;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.widget.CheckCodeDialog;

class RegisterFailCallback implements ActionListener {

    final RegisterFragment fragment;

    RegisterFailCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        DebugLogUtil.i(RegisterFragment.TAG, "失败" + fragment.failCount + "次");
        // failCount starts at 1 and is bumped after this check, so the dialog shows on the 3rd,
        // 6th, 9th call and so on.
        if (fragment.failCount % 3 == 0) {
            ActionUtils.showSoftKeyboard(fragment.that);
            if (fragment.checkCodeDialog == null) {
                fragment.checkCodeDialog = new CheckCodeDialog(fragment.that);
            }
            fragment.checkCodeDialog.show();
        }
        fragment.failCount++;
    }
}
