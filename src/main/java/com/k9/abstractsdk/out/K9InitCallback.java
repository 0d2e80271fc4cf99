package com.k9.abstractsdk.out;

/**
 * The game's init result callback.
 */
public interface K9InitCallback {
    void onInitSuccess();

    void onInitFail(String msg);
}
