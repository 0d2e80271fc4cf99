/*
 * Chrome client for BaseWebActivity: file-chooser handling comes from FileChooserClient with the
 * given listener, and the activity's progress bar is hidden once a page reports 100 percent.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;
import android.webkit.WebView;

import com.obrario.kw9665sdk.media.FileChooserClient;
import com.obrario.kw9665sdk.media.FileChooserListener;

class WebActivityChromeClient extends FileChooserClient {

    final BaseWebActivity activity;

    WebActivityChromeClient(BaseWebActivity activity, FileChooserListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Lower progress values leave the bar as it is; a missing bar is skipped.
        if (100 == progress) {
            if (null != activity.progressBar) activity.progressBar.setVisibility(View.GONE);
        }
    }

}
