package com.obrario.kw9665sdk.util;

/**
 * A channel read from the APK, with the exception the read met, if any.
 */
class w {
    final String a;
    final Exception b;

    w(String channel, Exception exception) {
        this.a = channel;
        this.b = exception;
    }
}
