/*
 * Account-and-password login fragment. initView fills the username and password fields from
 * several sources in order, each overwriting the one before: the DAO's last user, then the user
 * saved in UserPrefs, or instead the "mobile" intent extra. Clicks open the history popup, go to
 * forgot-password (120) or register (130), or log in. Login goes through LoginRegistManager, which
 * checks the input and sends the request. Back is ignored, and teardown clears the popup and calls
 * KWSdk.updateState.
 */
package com.obrario.kw9665sdk.fgmt;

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
import com.obrario.kw9665sdk.fragment.BaseFormFragment;
import com.obrario.kw9665sdk.h5.account.AccountTextWatcher;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.UserPrefs;

public class CommonLoginFragment extends BaseFormFragment implements View.OnClickListener {
    public static final String TAG = CommonLoginFragment.class.getSimpleName();
    private LinearLayout showPwLayout;

    private EditText usernameEdit;       //用户名
    public EditText passwordEdit;       //密码
    private RadioButton accountListButton;    //选择用户名
    /**
     * Created at the start of initView, before initLastAccount and the history popup, both of
     * which use it.
     */
    public KWUserDao userDao;

    /**
     * Created lazily on the first login attempt and reused after that.
     */
    LoginRegistManager loginManager;
    HistoryPopup historyPopup;

    public int getLayoutResId() {
        return R.layout.kw9665_lay_common_login;
    }

    public void initView() {
        userDao = new KWUserDao(that);
        // header layout
        findViewById(R.id.iv_htwd_back).setVisibility(View.GONE);

        showPwLayout = (LinearLayout) findViewById(R.id.ll_show_pw);
        usernameEdit = (EditText) findViewById(R.id.et_dcl_username);
        passwordEdit = (EditText) findViewById(R.id.et_dcl_psw);
        accountListButton = (RadioButton) findViewById(R.id.rb_dcl_account_list);
        TextView forgetPswText = (TextView) findViewById(R.id.tv_dcl_forget_psw);      //忘记密码
        Button loginButton = (Button) findViewById(R.id.bt_dcl_login);          //登录
        Button registButton = (Button) findViewById(R.id.bt_dcl_regist);         //注册

        // The order matters: initLastAccount fills the fields first, so the values set in the try
        // block below take precedence.
        initAccountList();
        initLastAccount();
        // Any exception here, such as a null username from the saved user making length() fail, is
        // only logged. The fields keep whatever was already set.
        try {
            String mobile = getIntent().getStringExtra("mobile");
            if (TextUtils.isEmpty(mobile)) {
                User currentUser = UserPrefs.getUser(that);
                if (currentUser != null) {
                    usernameEdit.setText(currentUser.getUsername());
                    passwordEdit.setText(currentUser.getPassword());
                    usernameEdit.setSelection(currentUser.getUsername().length());
                }
            } else {
                //让用户输入密码进行登录
                usernameEdit.setText(mobile);
                // With a mobile passed in, the password from the earlier fill is cleared and focus
                // moves to it, so the user types it fresh.
                passwordEdit.setText("");
                passwordEdit.requestFocus();
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }

        //set listener
        accountListButton.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        usernameEdit.addTextChangedListener(textWatcher);
    }
    @Override
    public void onBackPressed() {
        //登录界面自己控制返回，不用父类控制
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_dcl_account_list:
                // A fast repeat click unchecks the radio button so it does not stay selected
                // without a popup.
                if (AvoidMultipleClickUtil.isFastClick()) {
                    accountListButton.setChecked(false);
                    return;
                }
                // initAccountList already creates the popup, so this branch runs only if the field
                // is null at that point.
                if (historyPopup == null) {
                    historyPopup = new HistoryPopup();
                }
                // The popup gets the DAO, anchor views and both edit fields, so picking a history
                // entry can fill them.
                historyPopup.show(that, userDao, showPwLayout, accountListButton,usernameEdit,passwordEdit,false,null);
                break;
            case R.id.tv_dcl_forget_psw:
                startActivity(120);
                break;
            case R.id.bt_dcl_login:
                if( !AvoidMultipleClickUtil.isFastClick() ) {
                    doLogin();
                }
                break;
            case R.id.bt_dcl_regist:
                if ( !AvoidMultipleClickUtil.isFastClick() ) {
                    startActivity(130);
                }
                break;
        }
    }
    //历史账号下拉列表
    private void initAccountList() {
        historyPopup = new HistoryPopup();
    }

    //先填入本地最近登录的账号，已保存的登录用户或找回密码的手机号在后面覆盖
    private void initLastAccount() {
        User lastUser = userDao.getLastUser();
        if (lastUser != null) {
            usernameEdit.setText(lastUser.getUsername());
            passwordEdit.setText(lastUser.getPassword());
        }
    }

    private void doLogin() {
        if(loginManager == null){
            loginManager = new LoginRegistManager();
        }
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Nothing is sent unless checkUsernameAndPassword accepts both trimmed values; the false
        // argument is passed through unchanged.
        if (loginManager.checkUsernameAndPassword(username, password, false)) {
            //密码直接登录
            LoginInfo loginInfo = new LoginInfo(0, username, password);
            loginManager.requestLoginRegist(that, true, loginInfo);
        }
    }

    /**
     * Field initializers run before initView, so this watcher exists by the time it is attached to
     * the username field.
     */
    private TextWatcher textWatcher = new AccountTextWatcher(this);

    @Override
    public void onDestroyView() {
        // The popup is cleared before KWSdk.updateState is called, and both happen before the base
        // class tears down the view.
        if (historyPopup != null) {
            historyPopup.clearPopup();

        }
        KWSdk.getInstance().updateState();
        super.onDestroyView();
    }

}
