/*
 * Reads the account just saved in UserPrefs and puts its username and password into a warning
 * dialog built by DialogUtils.
 */
package com.obrario.kw9665sdk.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.util.DialogUtils;
import com.obrario.kw9665sdk.util.UserPrefs;

/**
 * 账号注册成功后提示用户记住新账号和密码，关闭后回调 onFinish。
 */
public class RegistNotice {

    public static void show(Activity activity, final OnFinishListener listener) {
        // 注册结果已由 saveUserInfo 保存，这里读取刚保存的账号密码
        User user = UserPrefs.getUser(activity);
        Dialog dialog = DialogUtils.showWarnDialog(activity,
                "请牢记您的账号和密码\n账号：" + user.getUsername() + "\n密码：" + user.getPassword());
        // A dismiss listener fires however the dialog closes, so the caller hears of each close; a
        // null listener would throw at that point.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onFinish();
            }
        });
    }
}
