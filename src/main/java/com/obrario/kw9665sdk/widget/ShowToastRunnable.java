/*
 * Posted by the script bridge to show the page's message as a long toast on the main thread, using
 * the web view's context.
 */
package com.obrario.kw9665sdk.widget;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final KW9665JsInterface jsInterface;
    private final String message;

    ShowToastRunnable(KW9665JsInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(jsInterface.webView.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
