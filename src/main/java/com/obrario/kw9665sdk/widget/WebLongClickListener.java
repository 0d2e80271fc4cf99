/*
 * Consumes long presses on the web view.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

class WebLongClickListener implements View.OnLongClickListener {
    WebLongClickListener(KW9665WebView kw9665WebView) {
        this.webView = kw9665WebView;
    }

    final KW9665WebView webView;

    @Override
    public boolean onLongClick(View v) {
        // Returning true stops the WebView's own long-press handling, such as text selection, from
        // starting.
        return true;
    }
}
