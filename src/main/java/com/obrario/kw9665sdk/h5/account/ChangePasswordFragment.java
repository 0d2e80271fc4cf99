/*
 * Lets the logged-in user change the password. submit checks the old, new and confirmation fields
 * in order and calls GameApi.changePassword only when every check passes. initView also posts
 * PasswordChangedTipTask 300 ms later, so a warning dialog appears shortly after the page opens.
 * Back goes to startActivity(370), as in BindPhoneFragment.
 */
package com.obrario.kw9665sdk.h5.account;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button submitButton;

    /**
     * Each field is trimmed, then checked for emptiness and for a length of 6 to 20 inclusive. The
     * first failure shows its toast and nothing is sent. For example, an old password of five
     * characters stops before the new field is even read, while 6 and 20 characters pass.
     */
    private void submit() {
        String oldPassword = this.oldPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ActionUtils.showShortToast("");
        } else if (oldPassword.length() >= 6 && oldPassword.length() <= 20) {
            String newPassword = this.newPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                ActionUtils.showShortToast("");
            } else if (newPassword.length() >= 6 && newPassword.length() <= 20) {
                String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPassword)) {
                    ActionUtils.showShortToast("");
                } else if (confirmPassword.length() >= 6 && confirmPassword.length() <= 20) {
                    // Compares the trimmed values case-sensitively: "Abc123" and "abc123" are
                    // rejected, but "abc123 " and "abc123" match.
                    if (!newPassword.equals(confirmPassword)) {
                        ActionUtils.showShortToast("\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4!");
                    } else {
                        // Both the new password and its matching confirmation are sent.
                        GameApi.changePassword(this.that, oldPassword, newPassword, confirmPassword);
                    }
                } else {
                    ActionUtils.showShortToast("\u786e\u8ba4\u5bc6\u7801\u4e3a6~20\u4e2a\u5b57\u7b26!");
                }
            } else {
                ActionUtils.showShortToast("\u65b0\u5bc6\u7801\u4e3a6~20\u4e2a\u5b57\u7b26!");
            }
        } else {
            ActionUtils.showShortToast("\u65e7\u5bc6\u7801\u4e3a6~20\u4e2a\u5b57\u7b26!");
        }

    }

    public int getLayoutResId() {
        return R.layout.k9h5_lay_change_psw;
    }

    public void initView() {
        this.setupTitleBar("", true);
        TextView accountView = (TextView) this.findViewById(R.id.tv_acp_account);
        this.oldPasswordInput = (EditText) this.findViewById(R.id.et_acp_old_psw);
        this.newPasswordInput = (EditText) this.findViewById(R.id.et_acp_new_psw);
        this.confirmPasswordInput = (EditText) this.findViewById(R.id.et_acp_sure_psw);
        this.submitButton = (Button) this.findViewById(R.id.bt_acp_submit);
        String username = UserPrefs.getString(this.that, "username");
        accountView.setText("" + username);
        this.submitButton.setOnClickListener(this);
        // new Handler() uses the looper of the thread running initView; the delay posts the tip
        // after initView returns.
        new Handler().postDelayed(new PasswordChangedTipTask(this), 300L);
    }

    @Override
    public void onBackPressed() {
        this.startActivity(370);
    }

    @Override
    public void onClick(View view) {
        if (view == this.submitButton) {
            this.submit();
        }

    }
}
