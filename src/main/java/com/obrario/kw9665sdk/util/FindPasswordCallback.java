/*
 * Handles the server reply to a password-recovery request, and dismisses the loading dialog first
 * on both the error and the result path.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.content.Intent;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.BaseData;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;

/** 找回密码 */
class FindPasswordCallback extends EasyCallback<BaseData> {
    private final DefaultLoadingDlg loadingDlg;
    private final Activity activity;
    private final String mobile;

    FindPasswordCallback(String path, Class<BaseData> tClass, DefaultLoadingDlg loadingDlg,
                         Activity activity, String mobile) {
        super(path, tClass);
        this.loadingDlg = loadingDlg;
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        loadingDlg.dismiss();
        // No connectivity check is made here, so every error shows the same toast.
        ActionUtils.showShortToast("找回密码异常!!!");
    }

    @Override
    public void onResult(BaseData result) {
        loadingDlg.dismiss();
        if (1 == result.getCode()) {
            // On code 1 it opens the fragment whose factory code depends on isSimpleSdk and passes
            // the number as the "mobile" extra. It then closes this activity so the user logs in
            // again.
            FgmtFactory.show(activity, com.obrario.kw9665sdk.out.KWSdk.getInstance().isSimpleSdk ? 420 : 110, new Intent().putExtra("mobile", mobile));
            ActionUtils.showLongToast("成功找回密码，请重新登录!");
            activity.finish();
        } else {
            ActionUtils.showShortToast(result.getMsg());
        }
    }
}
