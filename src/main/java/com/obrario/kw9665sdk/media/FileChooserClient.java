/*
 * A WebChromeClient that hands every file-chooser request from a WebView to a FileChooserListener
 * and returns its answer. The listener decides whether it takes the request and, if so, delivers
 * the chosen Uris through the callback.
 */
package com.obrario.kw9665sdk.media;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {

    private FileChooserListener listener;

    public FileChooserClient(FileChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        return listener.showFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
