package com.obrario.gamesdk.plugin;

/**
 * The SDK entry point that the host hands the game's calls to.
 */
public interface ISdk {
}
