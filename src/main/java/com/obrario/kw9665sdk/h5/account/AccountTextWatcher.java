package com.obrario.kw9665sdk.h5.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.bean.User;

/**
 * Keeps the password field in step with the username: a stored account fills in its password,
 * anything else clears it.
 */
class AccountTextWatcher implements TextWatcher {
    final LoginPage loginPage;

    AccountTextWatcher(LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        DebugLogUtil.i(LoginPage.TAG, "---" + s);
        // An empty username always empties the password field.
        if (TextUtils.isEmpty(s)) {
            loginPage.passwordInput.setText("");
        } else {
            // Looks the typed username up in the local store; with no match the old password is
            // cleared rather than kept.
            User user = loginPage.userDao.getUser(s.toString());
            if (user != null) {
                loginPage.passwordInput.setText(user.getPassword());
                // Moves the cursor to the end of the filled password.
                loginPage.passwordInput.setSelection(user.getPassword().length());
            } else {
                loginPage.passwordInput.setText("");
            }
        }
    }
}
