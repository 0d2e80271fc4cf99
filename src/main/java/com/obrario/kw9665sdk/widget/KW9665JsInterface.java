/*
 * Exposed to page scripts by KW9665WebView under the name kw9665sdk. Each annotated method only
 * packs its arguments into a Runnable and posts it to the web view's main-thread handler. Bridge
 * calls arrive on a WebView background thread, so this is how work touching views, toasts or the
 * clipboard moves onto the main looper.
 */
package com.obrario.kw9665sdk.widget;

import android.webkit.JavascriptInterface;

class KW9665JsInterface {

    final KW9665WebView webView;

    KW9665JsInterface(KW9665WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void closePage() {
        webView.mainHandler.post(new FinishActivityRunnable(this));
    }

    @JavascriptInterface
    public void showToast(String msg) {
        webView.mainHandler.post(new ShowToastRunnable(this, msg));
    }

    @JavascriptInterface
    public void keFuPhone(String phone) {
        webView.mainHandler.post(new KeFuPhoneRunnable(this, phone));
    }

    @JavascriptInterface
    public void wechatKeFu(String gameName) {
        webView.mainHandler.post(new GameLaunchTask(this, gameName));
    }

    @JavascriptInterface
    public void qqKeFu(String key, String type) {
        webView.mainHandler.post(new QqGroupJoinTask(this, key, type));
    }

    @JavascriptInterface
    public void queryRole() {
        webView.mainHandler.post(new QueryRoleJsRunnable(this));
    }

    @JavascriptInterface
    public void queryUser() {
        webView.mainHandler.post(new QueryUserJsRunnable(this));
    }

    @JavascriptInterface
    public void copyCode(String code) {
        webView.mainHandler.post(new CopyCodeRunnable(this, code));
    }

}
