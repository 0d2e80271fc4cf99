/*
 * Handles the server reply to a mobile-binding request. Every outcome dismisses the loading dialog
 * and shows a toast, and on success the bound number is stored in user preferences and the
 * activity is closed.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.BaseData;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;

/** 绑定手机号请求回调 */
class BindMobileCallback extends EasyCallback<BaseData> {
    private final DefaultLoadingDlg loadingDlg;
    private final int bindType;
    private final Activity activity;
    private final String mobile;
    private final String altMobile;

    BindMobileCallback(String path, Class<BaseData> tClass, DefaultLoadingDlg loadingDlg, int bindType,
                       Activity activity, String mobile, String altMobile) {
        super(path, tClass);
        this.loadingDlg = loadingDlg;
        this.bindType = bindType;
        this.activity = activity;
        this.mobile = mobile;
        this.altMobile = altMobile;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        loadingDlg.dismiss();
        // An error is reported as a network problem when the device has no connection, and as a
        // binding failure otherwise.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ActionUtils.showShortToast("网络异常!");
        } else {
            ActionUtils.showShortToast("绑定异常!!!");
        }
    }

    @Override
    public void onResult(BaseData result) {
        loadingDlg.dismiss();
        // Code 1 means success. Any other code shows the server's message and leaves the activity
        // open.
        if (1 == result.getCode()) {
            // bindType 1 records mobile and every other value records altMobile, both under the
            // same "mobile" preference key.
            if (1 == bindType) {
                UserPrefs.putValue(activity, "mobile", mobile);
            } else {
                UserPrefs.putValue(activity, "mobile", altMobile);
            }
            ActionUtils.showShortToast("绑定成功！");
            activity.finish();
        } else {
            ActionUtils.showShortToast(result.getMsg());
        }
    }
}
