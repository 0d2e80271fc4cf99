package com.k9.abstractsdk.out;

/**
 * The game's login result callback.
 */
public interface K9LoginCallback {
    void onLoginSuccess(K9LoginResult result);

    void onLoginFail(String msg);

    void onSwitchAccount();
}
