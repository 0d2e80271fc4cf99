/*
 * Completes GameApi.requestCouponInfo. A code-1 reply is written as JSON into the kwbAndYhqMsg
 * extra of the shared intent, and any other code shows the server message as a debug toast. When
 * xUtils reports the request finished, the loading dialog closes, KWSdk's pay params are cleared
 * and fragment 330 opens with that intent.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.KwbAndYhqInfoRes;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.out.KWSdk;

class CouponInfoCallback extends EasyCallback<KwbAndYhqInfoRes> {
    private final DefaultLoadingDlg dialog;
    private final Intent intent;
    private final Activity activity;

    CouponInfoCallback(String key, Class<KwbAndYhqInfoRes> clazz,
                       DefaultLoadingDlg dialog, Intent intent, Activity activity) {
        super(key, clazz);
        this.dialog = dialog;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Dismissed here as well so that error paths also close it; onFinished runs even when
        // onResult did not, so fragment 330 can open without kwbAndYhqMsg.
        dialog.dismiss();
        //请求完毕后弹窗
        KWSdk.getInstance().clearPayParams();
        FgmtFactory.showFgmt(activity, 330, intent);

    }

    @Override
    public void onResult(KwbAndYhqInfoRes response) {
        dialog.dismiss();
        if (1 == response.getCode()) {
            String data = new Gson().toJson(response.getData());
            intent.putExtra("kwbAndYhqMsg", data);
        } else {
            DebugToast.showDebugToast(response.getMsg());
        }
    }
}
