/*
 * Handles the response to a login or registration request and drives the screen flow that follows.
 * On success it saves the user and either exits at once or, for type 1, first shows a notice. On
 * failure and on network errors it dismisses loading, shows a toast and, depending on
 * finishOnFail, may open a fallback fragment.
 */
package com.obrario.kw9665sdk.fgmt.login;

import android.app.Activity;
import android.text.TextUtils;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.RegistResInfo;
import com.obrario.kw9665sdk.bean.UserInfo;
import com.obrario.kw9665sdk.notice.RegistNotice;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;

class LoginRegistCallback extends EasyCallback<RegistResInfo> {
    private final LoginInfo loginInfo;
    private final Activity activity;
    private final boolean finishOnFail;
    final LoginRegistManager owner;

    LoginRegistCallback(LoginRegistManager owner, String tag, Class clazz,
                        LoginInfo loginInfo, Activity activity, boolean finishOnFail) {
        super(tag, clazz);
        this.owner = owner;
        this.loginInfo = loginInfo;
        this.activity = activity;
        this.finishOnFail = finishOnFail;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The error path also tells the SDK that login failed, which the server-reported failure
        // path below does not.
        super.onError(ex, isOnCallback);
        owner.dismissLoading();
        ActionUtils.showShortToast("");
        KWSdk.getInstance().loginFail();
        owner.openNextFragment(activity, finishOnFail);
    }

    @Override
    public void onResult(RegistResInfo registResInfo) {
        // 判断登录结果
        if (1 == registResInfo.getCode()) {
            UserInfo userInfo = registResInfo.getData();
            // A non-empty request password overwrites the one in the response data, so the saved
            // history entry holds what the user typed.
            if (!TextUtils.isEmpty(loginInfo.getPassword())) {
                userInfo.setPassword(loginInfo.getPassword());
            }
            // Any type other than 0 counts as registration; for example, type 2 records a
            // registration.
            owner.saveUserInfo(activity, loginInfo.getType() != 0, userInfo);
            if (1 == loginInfo.getType()) {
                RegistNotice.show(activity, new FinishCallback(this, activity));
            } else {
                owner.exitActivity(activity);
            }
        } else {
            owner.dismissLoading();
            ActionUtils.showShortToast(registResInfo.getMsg());
            // The listener is optional; it runs before the fallback fragment may be opened.
            if (null != owner.callback) {
                owner.callback.onAction();
            }
            owner.openNextFragment(activity, finishOnFail);
        }
    }
}
