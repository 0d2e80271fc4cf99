/*
 * Reacts to pay SDK lifecycle events for a PayPage. onStart records the payment in InnerStatistics
 * with MD5 hashes of the stored user id and amount plus the raw amount, then reports success to
 * KWSdk and closes the page. onPause shows the page's cancel dialog, and onStop reports a failure
 * to KWSdk. onDestroy hides the loading dialog if it is showing.
 */
package com.obrario.kw9665sdk.h5.account;

import com.k9.abstractsdk.util.InnerStatistics;
import com.k9.abstractsdk.util.StringDealUtils;
import com.obrario.kw9665sdk.callback.LifecycleListener;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.UserPrefs;

class PayActionListener implements LifecycleListener {

    final PayPage page;

    PayActionListener(PayPage page) {
        this.page = page;
    }

    @Override
    public void onStart() {
        String userId = UserPrefs.getString(page.that, "userid");
        String userIdMd5 = StringDealUtils.getStringMD5(userId);
        // orderMsg[1] is the amount string set up in PayPage.initView, hashed here and also passed
        // through unhashed.
        String amountMd5 = StringDealUtils.getStringMD5(page.orderMsg[1]);
        InnerStatistics.getInstance().pay(userIdMd5,
                amountMd5, page.orderMsg[1]);

        KWSdk.getInstance().paySuccess();
        page.that.finish();
    }

    @Override
    public void onPause() {
        page.showCancelDialog();
    }

    @Override
    public void onStop() {
        KWSdk.getInstance().notifyPayFail("");
    }

    @Override
    public void onDestroy() {
        if (page.loadingDialog != null && page.loadingDialog.isShowing()) {
            page.loadingDialog.dismiss();
        }
    }

}
