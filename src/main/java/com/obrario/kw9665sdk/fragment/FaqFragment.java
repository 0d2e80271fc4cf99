/*
 * Shows a web page in a WebView, in one of two modes chosen by the "from" intent extra: 2 for the
 * FAQ and 4 for the newest servers, with 2 as the default. initView builds the WebView and sends
 * one request. FaqInfoCallback then picks the URL for the mode and calls loadUrl, which attaches
 * FaqChromeClient so the progress bar hides at 100%. Back walks the web history first, then opens
 * page 240. onDestroy tears the WebView down before the superclass runs.
 */
package com.obrario.kw9665sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.KfAndActionResInfo;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.widget.KW9665WebView;

/**
 * 常见问题Fragment
 */
public class FaqFragment extends BaseActivity {
    public static final String TAG = FaqFragment.class.getSimpleName();

    private WebView webView;
    ProgressBar progressBar;

    int fromType;
    private EasyCallback<KfAndActionResInfo> faqCallback = new FaqInfoCallback(this, "获取常见问题or最新开服", KfAndActionResInfo.class);

    final void loadUrl(String url) {
        // chromeClient is set when the object is constructed, so it is already non-null by the
        // time the callback calls this.
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(url);
    }

    private WebChromeClient chromeClient = new FaqChromeClient(this);

    @Override
    public int getContentLayoutId() {
        return R.layout.kw9665_lay_faq;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();

        // Any other value leaves the title unset, and both the callback and the back handler then
        // do nothing.
        fromType = getIntent().getIntExtra("from", 2);
        switch (fromType) {
            case 2:
                setupTitle("常见问题");
                break;
            case 4:
                setupTitle("最新开服");
                break;
        }
        ViewGroup wvContainer = (ViewGroup) findViewById(R.id.fl_wv_afaq);
        // The WebView is created in code and added to the container, filling it in both
        // directions.
        webView = new KW9665WebView(that, null);
        wvContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = (ProgressBar) findViewById(R.id.pb_afaq);

        // This is sent only after webView exists, because the response calls loadUrl on it.
        GameApi.getOpenServerActivity(faqCallback);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            switch (fromType) {
                case 2:
                    startActivity(240, new Intent().putExtra("whichPage", 1));
                    break;
                case 4:
                    startActivity(240, new Intent().putExtra("whichPage", 0));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view loads a blank page and is detached from its container before destroy(); the
            // field is then nulled.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
