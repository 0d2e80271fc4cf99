/*
 * Handler that reacts only to message 222, by calling slideOut on its welcome view, and ignores
 * every other message. It is built without a Looper argument, so it uses the creating thread's
 * Looper.
 */
package com.obrario.kw9665sdk.widget;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {

    final OnlyWelcomeView onlyWelcomeView;

    WelcomeHandler(OnlyWelcomeView onlyWelcomeView) {
        this.onlyWelcomeView = onlyWelcomeView;
    }

    @Override
    public void handleMessage(Message message) {
        // message 222 starts the slide-out of the welcome view
        if (222 == message.what) {
            onlyWelcomeView.slideOut();
        }
    }

}
