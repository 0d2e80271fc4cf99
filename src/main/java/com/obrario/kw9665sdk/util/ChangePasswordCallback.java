/*
 * Handles the server reply to a password change. On success it saves the new password in
 * preferences, rewrites the local user record, closes the activity and asks the SDK to switch
 * account. On any other code it shows the server's message. The loading dialog is dismissed on
 * every path.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.util.Log;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.BaseData;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.out.KWSdk;

/** 修改密码请求回调 */
class ChangePasswordCallback extends EasyCallback<BaseData> {
    private final Activity activity;
    private final String password;
    private final String[] userInfo;
    private final DefaultLoadingDlg loadingDlg;

    ChangePasswordCallback(String name, Class<BaseData> tClass, Activity activity, String password,
                           String[] userInfo, DefaultLoadingDlg loadingDlg) {
        super(name, tClass);
        this.activity = activity;
        this.password = password;
        this.userInfo = userInfo;
        this.loadingDlg = loadingDlg;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        loadingDlg.dismiss();
        // Tells a missing connection apart from other failures when choosing the toast.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ActionUtils.showShortToast("网络异常!");
        } else {
            ActionUtils.showShortToast("修改异常!!!");
        }
    }

    @Override
    public void onResult(BaseData result) {
        if (1 == result.getCode()) {
            UserPrefs.putValue(activity, "password", password);
            try {
                // userInfo needs at least four entries: index 1 goes into the User along with the
                // new password, and index 3 is set as its game name. A short array or a database
                // error is only logged, so the success flow still finishes.
                User user = new User(userInfo[1], password);
                user.setGamename(userInfo[3]);
                new KWUserDao(activity).updateUser(user);
            } catch (Exception e) {
                Log.e("RequestManager", "changePsw:" + e);
            }
            loadingDlg.dismiss();
            ActionUtils.showShortToast("修改成功！");
            activity.finish();
            KWSdk.getInstance().switchAccount();
        } else {
            loadingDlg.dismiss();
            ActionUtils.showShortToast(result.getMsg());
        }
    }
}
