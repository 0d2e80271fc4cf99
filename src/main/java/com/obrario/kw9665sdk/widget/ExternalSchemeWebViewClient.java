/*
 * Routes links clicked inside the SDK's web view: WeChat and Alipay scheme links are handed to the
 * system as view intents so an installed app can open them, and every other link is loaded in the
 * same web view. If no app can take the intent, a short toast is shown instead.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrario.kw9665sdk.util.ActionUtils;

class ExternalSchemeWebViewClient extends WebViewClient {
    ExternalSchemeWebViewClient(KW9665WebView kw9665WebView) {
        this.webView = kw9665WebView;
    }

    final KW9665WebView webView;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only these two scheme prefixes leave the web view; everything else, including plain http
        // links, stays inside it.
        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                // Any failure to start the activity, such as no app registered for the scheme,
                // lands here, and the link is dropped.
                ActionUtils.showShortToast("未安装客户端");
            }
        } else {
            view.loadUrl(url);//在当前的webview中跳转到新的url
        }
        // Returning true tells the WebView the link has been handled, so it does not load the URL
        // a second time on its own.
        return true;
    }
}
