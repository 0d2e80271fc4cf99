/*
 * Overrides nothing, so every page event takes WebViewClient's default handling; it only holds the
 * activity.
 */
package com.obrario.kw9665sdk.fragment;

import android.webkit.WebViewClient;

/**
 * Page client kept by BaseWebActivity.
 */
class WebActivityViewClient extends WebViewClient {

    final BaseWebActivity activity;

    WebActivityViewClient(BaseWebActivity activity) {
        this.activity = activity;
    }

}
