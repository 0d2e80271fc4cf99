package com.k9.abstractsdk.out;

/**
 * Called when the player chooses to exit, before the SDK finishes the game.
 */
public interface K9GameExitCallback {
    void onGameDestroyResource();
}
