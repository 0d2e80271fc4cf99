/*
 * Registration screen with two modes picked by a radio group: account mode prefills a random
 * username and a six-digit password, and phone mode takes a phone number and an SMS code. The
 * enter button checks the agreement box and KWUserDao's daily limit, creates LoginRegistManager
 * lazily, and dispatches on regType to registerByUsername or registerByPhone. Each of those sends
 * a request only if the manager's own validation passes. RegisterFailCallback is installed as the
 * manager callback before every request, and it reads and writes failCount and checkCodeDialog
 * through package-private fields. Leaving calls startActivity(110), and onDestroyView stops the
 * SMS countdown.
 */
package com.obrario.kw9665sdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.callback.ActionListener;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.fgmt.login.LoginInfo;
import com.obrario.kw9665sdk.fgmt.login.LoginRegistManager;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.PhoneUtil;
import com.obrario.kw9665sdk.util.ResendCodeTimer;
import com.obrario.kw9665sdk.util.UserPrefs;
import com.obrario.kw9665sdk.widget.CheckCodeDialog;
import com.obrario.kw9665sdk.widget.GameRuleDialog;

import java.security.SecureRandom;

/**
 * Register fragment.
 */
public class RegisterFragment extends BaseFormFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag shared with RegisterFailCallback.
     */
    static final String TAG = RegisterFragment.class.getSimpleName();

    private ImageView backView;
    private TextView backLoginView;
    private EditText phoneInput;
    private EditText authCodeInput;
    private TextView getCodeView;
    private EditText usernameInput;
    private EditText passwordInput;
    private CheckBox agreeCheckBox;
    private TextView viewAgreementView;
    private Button enterButton;
    private LinearLayout phoneLayout, accountLayout;

    private ResendCodeTimer countDownTimer;

    private KWUserDao userDao;

    /**
     * Created on the first enter tap that passes the agreement and limit checks.
     */
    LoginRegistManager registerApi;


    // 11: 手机注册, 111: 账号注册
    private int regType = -1;

    /**
     * Built lazily by RegisterFailCallback.
     */
    CheckCodeDialog checkCodeDialog;

    /**
     * Counter owned by RegisterFailCallback; starting at 1 makes the check-code dialog appear on
     * the third call.
     */
    int failCount = 1;

    private ActionListener registCallback = new RegisterFailCallback(this);


    // 用户名注册
    private void registerByUsername() {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // Validation lives in LoginRegistManager; if it fails, nothing is sent and the callback is
        // not set.
        if (registerApi.checkUsernameAndPassword(username, password, true)) {
            registerApi.setCallback(registCallback);
            // Type 1 is used for username registration, and type 2 for phone registration below.
            registerApi.requestLoginRegist(that, true, new LoginInfo(1, username, password));
        }
    }

    // 手机注册
    private void registerByPhone() {
        String phoneNum = phoneInput.getText().toString().trim();
        String authCode = authCodeInput.getText().toString().trim();
        if (registerApi.checkPhoneAndCode(phoneNum, authCode)) {
            registerApi.setCallback(registCallback);

            LoginInfo info = new LoginInfo();
            info.setType(2);
            info.setMobile(phoneNum);
            info.setAuthCode(authCode);

            registerApi.requestLoginRegist(that, true, info);
        }
    }

    // 请求验证码
    private void requestAuthCode() {
        String phoneNum = phoneInput.getText().toString().trim();

        // Empty and malformed numbers are rejected before any timer starts or SMS is sent.
        if (TextUtils.isEmpty(phoneNum)) {
            ActionUtils.showShortToast("手机号不能为空！");
        } else if (!ActionUtils.isPhoneNumber(phoneNum)) {
            ActionUtils.showShortToast("请输入正确的手机号！");
        } else {
            // One timer is kept per view and restarted on each request; it is built on getCodeView
            // and also passed to sendSmsCode as the callback.
            if (countDownTimer == null) {
                countDownTimer = new ResendCodeTimer(getCodeView);
            }
            countDownTimer.start();

            GameApi.sendSmsCode(that, 4, phoneNum, countDownTimer);
        }
    }

    private String randomPassword() {
        SecureRandom random = new SecureRandom();
        // Always six digits, from 100000 to 999999: nextInt gives 0..899999, plus 100000.
        return String.valueOf(random.nextInt(900000) + 100000);
    }

    public int getLayoutResId() {
        return R.layout.kw9665_lay_regist;
    }

    public void initView() {
        userDao = new KWUserDao(that);

        backView = (ImageView) findViewById(R.id.iv_htwd_back);
        RadioGroup registTypeGroup = (RadioGroup) findViewById(R.id.rg_dr);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_regist);
        phoneInput = (EditText) findViewById(R.id.et_dr_phone);
        authCodeInput = (EditText) findViewById(R.id.et_dr_authcode);
        getCodeView = (TextView) findViewById(R.id.tv_dr_get_prac);
        accountLayout = (LinearLayout) findViewById(R.id.ll_account_regist);
        usernameInput = (EditText) findViewById(R.id.et_dr_username);
        passwordInput = (EditText) findViewById(R.id.et_dr_psw);
        LinearLayout registAgreementLayout = (LinearLayout) findViewById(R.id.ll_dr_regist_rule);
        // The agreement row stays hidden unless the "showYhxy" preference is true.
        if (UserPrefs.getBoolean(that, "showYhxy", false)) {
            registAgreementLayout.setVisibility(View.VISIBLE);
        }
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_dr_choose_xieyi);
        viewAgreementView = (TextView) findViewById(R.id.tv_dr_see_xieyi);
        enterButton = (Button) findViewById(R.id.bt_dr_enter_game);
        backLoginView = (TextView) findViewById(R.id.tv_dr_back_login);

        backView.setOnClickListener(this);
        // The listener is set before the first radio button is checked at the end of initView, so
        // onCheckedChanged runs once during setup and opens the screen in account mode with
        // generated credentials.
        registTypeGroup.setOnCheckedChangeListener(this);
        getCodeView.setOnClickListener(this);
        viewAgreementView.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        backLoginView.setOnClickListener(this);

        // 设置默认手机号
        String phoneNum = PhoneUtil.getPhoneNumber(that);
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.startsWith("+86")) {
                phoneNum = phoneNum.substring(3);
            }
            phoneInput.setText(phoneNum);
            phoneInput.setSelection(phoneNum.length());
        }

        ((RadioButton) registTypeGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        startActivity(110); // 返回登录
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every switch to the account option generates a new username and password, replacing
        // anything typed.
        if (group.indexOfChild(group.findViewById(checkedId)) == 0) { // 账号快速注册
            regType = 111;
            phoneLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
            String randomUsername = ActionUtils.generateRandomId();
            usernameInput.setText(randomUsername);
            usernameInput.setSelection(randomUsername.length());
            usernameInput.requestFocus();
            passwordInput.setText(randomPassword());
        } else { // 手机快速注册
            // Switching to phone mode leaves the username and password fields as they are, only
            // hidden.
            regType = 11;
            accountLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneInput.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        // 返回登录
        if (v == backView || v == backLoginView) {
            startActivity(110);
        }

        // 获取手机验证码
        else if (v == getCodeView) {
            // Both the fast-click guard and the daily registration limit must pass before an SMS
            // code is requested.
            if (!AvoidMultipleClickUtil.isFastClick()) {
                if (userDao.isDailyLimitReached(that)) // 达到注册账号上限
                {
                    ActionUtils.showShortToast("今天注册账号过多，请明天再来~");
                } else {
                    requestAuthCode();
                }
            }
        }

        // 查看协议
        else if (v == viewAgreementView) {
            new GameRuleDialog(that).show();
        }

        // 立即进入
        else if (v == enterButton) {
            if (AvoidMultipleClickUtil.isFastClick()) {
                return;
            }

            // The checks run in this order: agreement box, then daily limit, then the manager's
            // own field validation inside the register methods.
            if (!agreeCheckBox.isChecked()) {
                ActionUtils.showShortToast("注册必须同意用户协议！");
            } else {
                if (userDao.isDailyLimitReached(that)) {
                    ActionUtils.showShortToast("今天注册账号过多，请明天再来~");
                } else {
                    if (registerApi == null) {
                        registerApi = new LoginRegistManager();
                    }
                    if (11 == regType) { // 手机注册
                        registerByPhone();
                    } else { // 账号注册
                        registerByUsername();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling and clearing the timer stops a running countdown from updating getCodeView
        // after the view is gone; the SDK state is updated before the superclass teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        KWSdk.getInstance().updateState();
        super.onDestroyView();
    }
}
