package com.obrario.kw9665sdk.util;

/**
 * A channel read from the APK, with the exception the read met, if any.
 */
class ChannelResult {
    /**
     * Both fields are set once here and are never changed; either may be null.
     */
    final String channel;
    final Exception exception;

    ChannelResult(String channel, Exception exception) {
        this.channel = channel;
        this.exception = exception;
    }
}
