/*
 * Handles the real-name verification reply. The loading dialog closes on every outcome. A code-1
 * reply saves the returned name and ID card through UserPrefs, finishes the hosting activity and
 * resumes the pending payment; any other code or a network error only shows a toast.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.SmrzRes;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.out.KWSdk;

class RealNameCallback extends EasyCallback<SmrzRes> {
    private final DefaultLoadingDlg dialog;
    private final Activity activity;

    RealNameCallback(String key, Class<SmrzRes> clazz,
                     DefaultLoadingDlg dialog, Activity activity) {
        super(key, clazz);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        ActionUtils.showShortToast("认证异常！！！");
    }

    @Override
    public void onResult(SmrzRes response) {
        dialog.dismiss();
        if (1 == response.getCode()) {
            String idName = response.getData().getIdname();
            String idCard = response.getData().getIdcard();
            // The saved values come from the response data, not from the fields the user typed.
            UserPrefs.saveRealName(activity, idName, idCard);
            ActionUtils.showShortToast(response.getMsg());
            //关闭，继续支付
            activity.finish();
            KWSdk.getInstance().resumePay();
        } else {
            ActionUtils.showShortToast(response.getMsg());
        }
    }
}
