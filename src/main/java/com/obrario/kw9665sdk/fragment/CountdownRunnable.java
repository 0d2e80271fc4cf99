/*
 * Runs once a second on fragment.handler, counting fragment.countdown down on the login button,
 * and logs in with the saved account when it reaches 1.
 */
package com.obrario.kw9665sdk.fragment;

import com.obrario.kw9665sdk.fgmt.login.LoginInfo;

class CountdownRunnable implements Runnable {

    final AutoOrQuickLoginFragment fragment;

    CountdownRunnable(AutoOrQuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Starting at 3, runs show 2s and then 1s; the third run disables the button and logs in
        // with userInfo[1] and userInfo[2].
        if (1 == fragment.countdown) {
            fragment.handler.removeCallbacks(this);
            fragment.loginButton.setClickable(false);
            fragment.loginButton.setText("正在登录中...");
            fragment.cancelable = fragment.loginHelper.requestLoginRegist(fragment.that, false, new LoginInfo(0, fragment.userInfo[1], fragment.userInfo[2]));
        } else {
            --fragment.countdown;
            fragment.loginButton.setText("切换账号(剩余" + fragment.countdown + "s)");
            fragment.handler.postDelayed(this, 1000L);
        }
    }

}
