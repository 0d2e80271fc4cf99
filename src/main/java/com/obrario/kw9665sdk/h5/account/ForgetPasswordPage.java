/*
 * Password-recovery form: the user enters a bound phone number, requests an SMS code, then submits
 * that code with a new password. Both actions validate the trimmed input and stop with a toast at
 * the first failing check before calling GameApi. A ResendCodeTimer tied to the code button is
 * created on the first code request and reused for later requests. It is cancelled and dropped
 * when the view is destroyed.
 */
package com.obrario.kw9665sdk.h5.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.ResendCodeTimer;

/**
 * 找回密码
 */
public class ForgetPasswordPage extends SimpleTitleFragment implements View.OnClickListener {
    public static final String TAG = ForgetPasswordPage.class.getSimpleName();
    private EditText phoneInput, authCodeInput, newPswInput;
    private TextView authCodeButton;
    private ResendCodeTimer authCodeTimer;
    private Button submitButton;

    /**
     * Checks run in the order phone, code, password and return at the first failure, so only one
     * toast appears. For example, a 5-digit code with an empty password reports the code length,
     * not the password.
     */
    private void doResetPassword() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ActionUtils.showShortToast("请输入绑定手机号!");
            return;
        }
        if (!ActionUtils.isPhoneNumber(phone)) {
            ActionUtils.showShortToast("请输入正确的手机号!");
            return;
        }
        String authCode = authCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ActionUtils.showShortToast("请输入验证码!");
            return;
        }
        if (authCode.length() != 6) {
            ActionUtils.showShortToast("请输入6位验证码!");
            return;
        }
        String psw = newPswInput.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            ActionUtils.showShortToast("新密码不能为空!");
            return;
        }
        // Bounds are inclusive and counted after trim: 6 and 20 characters pass, 5 and 21 fail,
        // and "  abc123  " counts as 6.
        if (psw.length() < 6 || psw.length() > 20) {
            ActionUtils.showShortToast("新密码为6~20个字符!");
            return;
        }
        GameApi.resetPassword(that, phone, authCode, psw);
    }

    /**
     * Uses the same phone checks as doResetPassword, so a code can only be requested for a number
     * that would also pass on submit.
     */
    private void requestAuthCode() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ActionUtils.showShortToast("请输入绑定手机号！");
            return;
        }
        if (!ActionUtils.isPhoneNumber(phone)) {
            ActionUtils.showShortToast("请输入正确的手机号！");
            return;
        }
        if (authCodeTimer == null) {
            authCodeTimer = new ResendCodeTimer(authCodeButton);
        }
        // The countdown starts before the request is sent, and the same timer is handed to
        // sendSmsCode.
        authCodeTimer.start();
        GameApi.sendSmsCode(that, 1, phone, authCodeTimer);
    }


    public int getLayoutResId() {
        return R.layout.k9h5_lay_forget_psw;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_htwb_title)).setText("找回密码");
        findViewById(R.id.iv_htwb_back).setOnClickListener(new BackToLoginClickListener(this));

        phoneInput = (EditText) findViewById(R.id.et_dfp_bind_phone);
        authCodeButton = (TextView) findViewById(R.id.tv_dfp_get_auth_code);
        authCodeInput = (EditText) findViewById(R.id.et_dfp_auth_code);
        newPswInput = (EditText) findViewById(R.id.et_dfp_new_psw);
        submitButton = (Button) findViewById(R.id.bt_dfp_submit);

        authCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes to screen code 420 rather than finishing, matching the back arrow's
        // BackToLoginClickListener.
        startActivity(420);
    }

    @Override
    public void onClick(View v) {
        if (v == authCodeButton) {
            requestAuthCode();
        } else if (v == submitButton) {
            doResetPassword();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the field makes a recreated view build a new timer bound to its new code button.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
            authCodeTimer = null;
        }
        super.onDestroyView();
    }
}
