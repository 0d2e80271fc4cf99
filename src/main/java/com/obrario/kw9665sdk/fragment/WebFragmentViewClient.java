/*
 * Overrides nothing, so page events take WebViewClient's defaults; it only holds the fragment.
 */
package com.obrario.kw9665sdk.fragment;

import android.webkit.WebViewClient;

/**
 * Page client kept by BaseWebFragment.
 */
class WebFragmentViewClient extends WebViewClient {

    final BaseWebFragment fragment;

    WebFragmentViewClient(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

}
