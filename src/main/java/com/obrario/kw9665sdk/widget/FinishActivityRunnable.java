/*
 * Closes the activity that hosts the JS interface's web view when run.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Activity;

class FinishActivityRunnable implements Runnable {
    FinishActivityRunnable(KW9665JsInterface kw9665JsInterface) {
        this.jsInterface = kw9665JsInterface;
    }

    final KW9665JsInterface jsInterface;

    @Override
    public void run() {
        ((Activity) jsInterface.webView.getContext()).finish();
    }
}
