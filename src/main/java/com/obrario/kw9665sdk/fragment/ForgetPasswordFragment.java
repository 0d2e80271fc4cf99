/*
 * Lets a user reset a password using a bound phone number and an SMS code. Tapping the get-code
 * view validates the phone, starts a resend countdown on that view and requests a code of type 1.
 * Tapping submit validates the phone, a six-digit code and a 6–20 character password before
 * sending the reset request. One countdown is shared between requests and cancelled when the view
 * is destroyed. Back goes to page 110.
 */
package com.obrario.kw9665sdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.ResendCodeTimer;

public class ForgetPasswordFragment extends BaseFormFragment implements View.OnClickListener {

    public static final String TAG = ForgetPasswordFragment.class.getSimpleName();

    private EditText phoneEdit;
    private TextView getAuthCodeView;
    private EditText authCodeEdit;
    private EditText newPasswordEdit;
    private Button submitButton;

    /**
     * Created on the first valid code request and reused after that; it is null again after
     * onDestroyView.
     */
    private ResendCodeTimer authCodeTimer;

    /**
     * Checks run in order and stop at the first failure with a single toast. Each value is trimmed
     * first, so "  abc123  " counts as 6 characters.
     */
    private void submitNewPassword() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ActionUtils.showShortToast("请输入绑定手机号!");
        } else if (!ActionUtils.isPhoneNumber(phone)) {
            ActionUtils.showShortToast("请输入正确的手机号!");
        } else {
            String authCode = authCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(authCode)) {
                ActionUtils.showShortToast("请输入验证码!");
            } else if (authCode.length() != 6) {
                ActionUtils.showShortToast("请输入6位验证码!");
            } else {
                String newPassword = newPasswordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(newPassword)) {
                    ActionUtils.showShortToast("新密码不能为空!");
                } else if (newPassword.length() < 6 || newPassword.length() > 20) {
                    ActionUtils.showShortToast("新密码为6~20个字符!");
                } else {
                    GameApi.resetPassword(that, phone, authCode, newPassword);
                }
            }
        }
    }

    /**
     * Invalid phone input shows a toast and starts no countdown.
     */
    private void requestAuthCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ActionUtils.showShortToast("请输入绑定手机号！");
        } else if (!ActionUtils.isPhoneNumber(phone)) {
            ActionUtils.showShortToast("请输入正确的手机号！");
        } else {
            if (authCodeTimer == null) {
                authCodeTimer = new ResendCodeTimer(getAuthCodeView);
            }
            // The countdown starts before the request is sent, and the same timer is also passed
            // to sendSmsCode.
            authCodeTimer.start();
            GameApi.sendSmsCode(that, 1, phone, authCodeTimer);
        }
    }

    public int getLayoutResId() {
        return R.layout.kw9665_lay_forget_psw;
    }

    public void initView() {
        setupTitleBar("找回密码");
        phoneEdit = (EditText) findViewById(R.id.et_dfp_bind_phone);
        getAuthCodeView = (TextView) findViewById(R.id.tv_dfp_get_auth_code);
        authCodeEdit = (EditText) findViewById(R.id.et_dfp_auth_code);
        newPasswordEdit = (EditText) findViewById(R.id.et_dfp_new_psw);
        submitButton = (Button) findViewById(R.id.bt_dfp_submit);

        getAuthCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        startActivity(110);
    }

    @Override
    public void onClick(View v) {
        if (v == getAuthCodeView) {
            requestAuthCode();
        } else if (v == submitButton) {
            submitNewPassword();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the countdown from updating a destroyed view. Nulling the field makes
        // the next request build a new timer bound to the new view.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
            authCodeTimer = null;
        }
        super.onDestroyView();
    }

}
