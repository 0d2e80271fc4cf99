/*
 * Receives the URL response for FaqFragment and loads the address that matches its mode: curl for
 * the FAQ (2) and kurl for the newest servers (4).
 */
package com.obrario.kw9665sdk.fragment;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.KfAndActionResInfo;

class FaqInfoCallback extends EasyCallback<KfAndActionResInfo> {
    final FaqFragment faqFragment;

    FaqInfoCallback(FaqFragment faqFragment, String ajaxTag, Class<KfAndActionResInfo> clazz) {
        super(ajaxTag, clazz);
        this.faqFragment = faqFragment;
    }

    @Override
    public void onResult(KfAndActionResInfo res) {
        // Any result other than 1, or any other mode, loads nothing.
        if (1 == res.getResult()) {
            switch (faqFragment.fromType) {
                case 2:
                    faqFragment.loadUrl(res.getCurl().trim());
                    break;
                case 4:
                    faqFragment.loadUrl(res.getKurl().trim());
                    break;
            }
        }
    }
}
