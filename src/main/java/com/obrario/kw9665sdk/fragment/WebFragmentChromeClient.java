/*
 * Chrome client for BaseWebFragment: FileChooserClient handles file choosing with the given
 * listener, and the fragment's progress bar is hidden when loading reaches 100 percent.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;
import android.webkit.WebView;

import com.obrario.kw9665sdk.media.FileChooserClient;
import com.obrario.kw9665sdk.media.FileChooserListener;

class WebFragmentChromeClient extends FileChooserClient {

    final BaseWebFragment fragment;

    WebFragmentChromeClient(BaseWebFragment fragment, FileChooserListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Progress below 100 changes nothing, and a null progress bar is skipped.
        if (100 == progress) {
            if (null != fragment.progressBar) fragment.progressBar.setVisibility(View.GONE);
        }
    }

}
