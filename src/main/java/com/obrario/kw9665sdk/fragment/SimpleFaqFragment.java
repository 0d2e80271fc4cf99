/*
 * Shows the FAQ page in the WebView that BaseWebFragment sets up. initView builds the view and
 * then requests the URL. SimpleFaqInfoCallback loads the FAQ address and calls afterLoadUrl to
 * show the progress bar. Back walks the web history, then opens page 240 with whichPage 1.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.KfAndActionResInfo;
import com.obrario.kw9665sdk.util.GameApi;

public class SimpleFaqFragment extends BaseWebFragment {

    private EasyCallback<KfAndActionResInfo> faqCallback = new SimpleFaqInfoCallback(this, "获取常见问题or最新开服", KfAndActionResInfo.class);

    @Override
    public int getContentLayoutId() {
        return R.layout.kw9665_lay_faq;
    }

    @Override
    public void initView() {
        super.initView();

        // setupWebView sets up webView, so the request is sent only after it exists.
        setupWebView("常见问题", R.id.fl_wv_afaq, R.id.pb_afaq);

        GameApi.getOpenServerActivity(faqCallback);
    }

    /**
     * The FAQ page has started loading: show the progress bar until the chrome client hides it.
     */
    final void afterLoadUrl() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // webView may already be null after onDestroy, so it is checked first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            startActivity(240, new Intent().putExtra("whichPage", 1));
        }
    }

    @Override
    public void onDestroy() {
        // The superclass runs first, then the WebView is blanked, detached, destroyed and nulled.
        // The callback checks for that null, so a response arriving late loads nothing.
        super.onDestroy();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
