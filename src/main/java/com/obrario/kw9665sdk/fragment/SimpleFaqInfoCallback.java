package com.obrario.kw9665sdk.fragment;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.KfAndActionResInfo;

/**
 * 常见问题
 */
class SimpleFaqInfoCallback extends EasyCallback<KfAndActionResInfo> {
    final SimpleFaqFragment fragment;

    SimpleFaqInfoCallback(SimpleFaqFragment fragment, String ajaxTag, Class<KfAndActionResInfo> clazz) {
        super(ajaxTag, clazz);
        this.fragment = fragment;
    }

    @Override
    public void onResult(KfAndActionResInfo res) {
        // On success the FAQ URL (curl) is loaded, then afterLoadUrl runs; other results, or a page
        // already destroyed, load nothing.
        if (1 == res.getResult() && fragment.webView != null) {
            fragment.webView.loadUrl(res.getCurl().trim());
            fragment.afterLoadUrl();
        }
    }
}
