/*
 * Runnable that, when run, shows a warning dialog on the activity's context saying a changed
 * password requires logging in again.
 */
package com.obrario.kw9665sdk.fgmt;

import com.obrario.kw9665sdk.util.DialogUtils;

/**
 * 修改密码的提示
 */
class ChangePswHintRunnable implements Runnable {
    final ChangePswActivity activity;

    ChangePswHintRunnable(ChangePswActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DialogUtils.showWarnDialog(activity.that, "密码修改成功后需要重新登录！");
    }

}
