/*
 * A WebView preset for SDK pages, whose two constructors configure it differently. The
 * one-argument form applies only initWebView besides its background. The attribute form also
 * registers the kw9665sdk script bridge, the client, the download listener and the full settings
 * from configureSettings. mainHandler is shared with KW9665JsInterface, and the Runnables it posts
 * reach back through its webView field for a context.
 */
package com.obrario.kw9665sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class KW9665WebView extends WebView {
    static final String TAG = KW9665WebView.class.getSimpleName();

    /**
     * Bound to the main looper whatever thread builds the view, so bridge calls posted here run on
     * the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewClient client = new ExternalSchemeWebViewClient(this);
    private DownloadListener downloadListener = new WebDownloadListener(this);

    public KW9665WebView(Context context) {
        super(context);
        //设置背景为透明
        setBackgroundColor(Color.TRANSPARENT);
        initWebView();
    }

    public KW9665WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new KW9665JsInterface(this), "kw9665sdk");
        setWebViewClient(client);
        setDownloadListener(downloadListener);
        configureSettings();
    }




    private void initWebView() {
        setOnLongClickListener(new WebLongClickListener(this));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        // LOAD_NO_CACHE makes page loads go to the network instead of the HTTP cache.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void configureSettings() {
        initWebView();
        WebSettings settings = this.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, http subresources inside https pages are blocked; older versions
            // keep the platform default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 启用JS
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用文件权限
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        // 关闭内置缩放控件
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // 启用缓存和支持DomStorage
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // 设置数据库文件和缓存路径
        settings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is absent, and its path is then handed to the
        // application cache.
        String appCachePath = this.getContext().getDir("appcache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
    }
}
