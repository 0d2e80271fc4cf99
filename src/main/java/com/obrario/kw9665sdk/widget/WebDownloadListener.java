/*
 * Sends downloads started in the web view to the system as view intents instead of downloading
 * inside the app.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {

    WebDownloadListener(KW9665WebView kw9665WebView) {
        this.webView = kw9665WebView;
    }

    final KW9665WebView webView;

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // If no app can handle the link, the error is only logged and the download is dropped.
        try {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e(KW9665WebView.TAG, "打开下载链接异常：" + e);
            e.printStackTrace();
        }
    }
}
