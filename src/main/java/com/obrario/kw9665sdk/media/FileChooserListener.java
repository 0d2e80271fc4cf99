/*
 * Receives what FileChooserClient forwards from onShowFileChooser; returning true means the
 * implementer will answer through filePathCallback.
 */
package com.obrario.kw9665sdk.media;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface FileChooserListener {

    boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
