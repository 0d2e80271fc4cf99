/*
 * Account login screen. initView prefills the username from the intent extra "mobile" when
 * present, otherwise from the user saved in UserPrefs. It then attaches an AccountTextWatcher so
 * later username edits refill the password from KWUserDao. Clicks open a history popup of saved
 * accounts, move to the forgot-password (450) or register (430) screens, or start a login through
 * LoginRegistManager. Back does nothing.
 */
package com.obrario.kw9665sdk.h5.account;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.fgmt.login.HistoryPopup;
import com.obrario.kw9665sdk.fgmt.login.LoginInfo;
import com.obrario.kw9665sdk.fgmt.login.LoginRegistManager;
import com.obrario.kw9665sdk.util.UserPrefs;

public class LoginPage extends SimpleTitleFragment implements View.OnClickListener {
    public static final String TAG = LoginPage.class.getSimpleName();

    /**
     * Package-private fields here and below are read by AccountTextWatcher through its loginPage
     * reference.
     */
    LoginRegistManager loginHelper;
    KWUserDao userDao;

    private Button registerButton;
    private LinearLayout showPwLayout;
    EditText passwordInput;
    private EditText usernameInput;
    private Button loginButton;
    private TextView forgetPswText;
    private RadioButton accountListButton;
    /**
     * Created with the page but only reads userDao and passwordInput when text changes, which
     * happens after initView has set both.
     */
    private TextWatcher usernameWatcher = new AccountTextWatcher(this);
    private HistoryPopup accountListPopup;


    /**
     * The helper is created on the first login attempt and reused. A request is sent only when
     * checkUsernameAndPassword accepts the trimmed values.
     */
    private void doLogin() {
        String username = usernameInput.getText().toString().trim();
        String psw = passwordInput.getText().toString().trim();
        if (loginHelper == null) {
            loginHelper = new LoginRegistManager();
        }
        if (loginHelper.checkUsernameAndPassword(username, psw, false)) {
            loginHelper.requestLoginRegist(that, true, new LoginInfo(0, username, psw));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.k9h5_lay_common_login;
    }

    @Override
    public void initView() {
        // Must exist before the watcher is attached at the end of initView, since the watcher
        // calls it on every username edit.
        userDao = new KWUserDao(that);
        setTitle("账号登陆");
        findViewById(R.id.iv_hlwd_delete).setVisibility(View.GONE);
        showPwLayout = (LinearLayout) findViewById(R.id.ll_show_pw);
        usernameInput = (EditText) findViewById(R.id.et_dcl_username);
        passwordInput = (EditText) findViewById(R.id.et_dcl_psw);
        accountListButton = (RadioButton) findViewById(R.id.rb_dcl_account_list);
        forgetPswText = (TextView) findViewById(R.id.tv_dcl_forget_psw);
        loginButton = (Button) findViewById(R.id.bt_dcl_login);
        registerButton = (Button) findViewById(R.id.bt_dcl_regist);

        // Any exception while reading the intent or prefs is only logged, and the listeners below
        // are still attached.
        try {
            String mobileInput = getIntent().getStringExtra("mobile");
            if (TextUtils.isEmpty(mobileInput)) {
                User user = UserPrefs.getUser(that);
                if (user != null) {
                    usernameInput.setText(user.getUsername());
                    passwordInput.setText(user.getPassword());
                    // Cursor goes to the end of the username, e.g. position 6 for "player".
                    usernameInput.setSelection(user.getUsername().length());
                }
            } else {
                // A mobile number from the intent wins over the saved user. The password is
                // cleared and focused so the user types it fresh.
                usernameInput.setText(mobileInput);
                passwordInput.requestFocus();
                passwordInput.setText("");
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }

        accountListButton.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Attached last so the prefill setText calls above don't trigger a DAO lookup that could
        // overwrite the password taken from UserPrefs.
        usernameInput.addTextChangedListener(usernameWatcher);
    }

    @Override
    public void onBackPressed() {
        //无操作
    }

    @Override
    public void onClick(View v) {
        if (v == accountListButton) {
            // When isFastClick reports true, the radio button is just unchecked and no popup is
            // shown.
            if (AvoidMultipleClickUtil.isFastClick()) {
                accountListButton.setChecked(false);
            } else {
                // One popup instance is kept and reused for later taps, and released in
                // onDestroyView.
                if (accountListPopup == null) {
                    accountListPopup = new HistoryPopup();
                }
                accountListPopup.show(that, userDao, showPwLayout, accountListButton, usernameInput, passwordInput, false, null);
            }
        } else if (v == forgetPswText) {
            startActivity(450);
        } else if (v == loginButton) {
            // The same fast-click guard applies to login, so a rapid second tap sends no second
            // request.
            if (!AvoidMultipleClickUtil.isFastClick()) {
                doLogin();
            }
        } else if (v == registerButton) {
            startActivity(430);
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is only cleared if it was ever opened.
        if (accountListPopup != null) {
            accountListPopup.clearPopup();
        }
        super.onDestroyView();
    }
}
