/*
 * Shows a warning dialog on ChangePasswordFragment's host activity; the fragment posts it 300 ms
 * after initView.
 */
package com.obrario.kw9665sdk.h5.account;

import com.obrario.kw9665sdk.util.DialogUtils;

class PasswordChangedTipTask implements Runnable {
    final ChangePasswordFragment fragment;

    PasswordChangedTipTask(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogUtils.showWarnDialog(this.fragment.that,
                "\u5bc6\u7801\u4fee\u6539\u6210\u529f\u540e\u9700\u8981\u91cd\u65b0\u767b\u5f55\uff01");
    }
}
