/*
 * Hides FaqFragment's progress bar once its WebView reports a page fully loaded; FaqFragment
 * attaches this client in loadUrl just before each load.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FaqChromeClient extends WebChromeClient {
    final FaqFragment faqFragment;

    FaqChromeClient(FaqFragment faqFragment) {
        this.faqFragment = faqFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100, and earlier values leave the bar as it is.
        if (100 == newProgress) {
            faqFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
