/*
 * Keeps the password field in step with the username field. After each username edit, it looks up
 * a saved user by that text in a KWUserDao and fills in that user's password, placing the cursor
 * at its end. It clears the field when the text is empty or no user matches.
 */
package com.obrario.kw9665sdk.h5.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.fgmt.CommonLoginFragment;

public class AccountTextWatcher implements TextWatcher {
    final LoginPage loginPage;
    private CommonLoginFragment loginFragment;

    /**
     * Used by LoginPage, whose password field and DAO are read directly through package access.
     */
    AccountTextWatcher(LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    /**
     * The same job on the normal-mode login form.
     */
    public AccountTextWatcher(CommonLoginFragment loginFragment) {
        // Passes a null LoginPage so afterTextChanged falls back to the fragment's passwordEdit
        // and userDao.
        this((LoginPage) null);
        this.loginFragment = loginFragment;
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
        // The source is chosen on every call, and a non-null loginPage always wins over the
        // fragment.
        EditText passwordInput = loginPage != null ? loginPage.passwordInput : loginFragment.passwordEdit;
        KWUserDao userDao = loginPage != null ? loginPage.userDao : loginFragment.userDao;
        if (TextUtils.isEmpty(s)) {
            passwordInput.setText("");
        } else {
            User user = userDao.getUser(s.toString());
            if (user != null) {
                passwordInput.setText(user.getPassword());
                passwordInput.setSelection(user.getPassword().length());
            } else {
                passwordInput.setText("");
            }
        }
    }
}
