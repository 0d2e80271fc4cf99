/*
 * Drives AutoLoginFragment's one-second countdown. Each run either decrements countdown, shows it
 * on the login button and reposts itself, or, once countdown is 1, disables the button and starts
 * the automatic login with the stored account.
 */
package com.obrario.kw9665sdk.h5.account;

import com.obrario.kw9665sdk.fgmt.login.LoginInfo;

class CountdownTask implements Runnable {
    final AutoLoginFragment fragment;

    CountdownTask(AutoLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (1 == this.fragment.countdown) {
            // Drops any queued copy of this task, so the login is requested once.
            this.fragment.handler.removeCallbacks(this);
            this.fragment.loginButton.setClickable(false);
            this.fragment.loginButton.setText("");
            this.fragment.loginHelper.requestLoginRegist(this.fragment.that, false, new LoginInfo(0, this.fragment.userInfo[1], this.fragment.userInfo[2]));
        } else {
            --this.fragment.countdown;
            this.fragment.loginButton.setText("" + this.fragment.countdown + "");
            this.fragment.handler.postDelayed(this, 1000L);
        }
    }
}
