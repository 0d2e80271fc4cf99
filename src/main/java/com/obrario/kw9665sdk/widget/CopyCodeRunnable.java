/*
 * Runs on the main thread after the script bridge posts it. It copies the given code to the
 * clipboard through ActionUtils, then shows the same code in a long toast using the web view's
 * context.
 */
package com.obrario.kw9665sdk.widget;

import android.widget.Toast;

import com.obrario.kw9665sdk.util.ActionUtils;

class CopyCodeRunnable implements Runnable {
    final KW9665JsInterface jsInterface;
    private final String code;

    CopyCodeRunnable(KW9665JsInterface jsInterface, String code) {
        this.jsInterface = jsInterface;
        this.code = code;
    }

    @Override
    public void run() {
        ActionUtils.copyToClipboard(jsInterface.webView.getContext(), code);
        Toast.makeText(jsInterface.webView.getContext(), code, Toast.LENGTH_LONG).show();
    }
}
