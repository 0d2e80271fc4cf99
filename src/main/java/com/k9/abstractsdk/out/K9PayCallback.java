package com.k9.abstractsdk.out;

/**
 * The game's pay result callback.
 */
public interface K9PayCallback {
    void onPaySuccess();

    void onPayFail(String msg);

    void onPayCancel();
}
