/*
 * Registration screen with two modes chosen by a radio group: an account form pre-filled with a
 * random username and six-digit password, or a phone form that needs an SMS code. onCheckedChanged
 * sets mode and swaps the visible form. onClick guards the get-code and submit buttons against
 * fast repeat taps and a daily limit from KWUserDao. Then submitPhoneRegister or
 * submitAccountRegister sends a LoginInfo through a LoginRegistManager created on first use. The
 * callback handed to that manager is a RegisterCallback, which reads and updates failCount and
 * checkCodeDialog here. The SMS resend timer belongs to the view and is cancelled in
 * onDestroyView.
 */
package com.obrario.kw9665sdk.h5.account;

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
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.PhoneUtil;
import com.obrario.kw9665sdk.util.ResendCodeTimer;
import com.obrario.kw9665sdk.widget.CheckCodeDialog;
import com.obrario.kw9665sdk.widget.GameRuleDialog;

import java.security.SecureRandom;
import java.util.Random;

public class RegisterFragment extends SimpleTitleFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * 未选中
     */
    private static final int NONE = -1;

    /**
     * 手机号码注册
     */
    private static final int REGISTER_BY_PHONE = 11;

    /**
     * 账号注册
     */
    private static final int REGISTER_BY_ACCOUNT = 111;

    /**
     * 模式标识：账号注册或手机号码注册
     */
    private int mode = NONE;

    /**
     * 登录注册管理器，执行登录注册操作
     */
    LoginRegistManager registerTask;

    /**
     * Used only for the daily registration limit, checked before a code request and before each
     * submit.
     */
    private KWUserDao userDao;
    private ImageView clearButton;
    private LinearLayout phoneLayout;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private TextView getAuthCodeText;
    /**
     * Created on the first valid code request and bound to getAuthCodeText; cleared in
     * onDestroyView.
     */
    private ResendCodeTimer authCodeCountDown;
    private LinearLayout accountLayout;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private CheckBox agreementCheck;
    private TextView seeAgreementText;
    private Button enterButton;
    private TextView backLoginText;

    public int getLayoutResId() {
        return R.layout.k9h5_lay_regist;
    }

    public void initView() {
        userDao = new KWUserDao(that);

        setTitle("注册账号");
        clearButton = (ImageView) findViewById(R.id.iv_hlwd_delete);
        RadioGroup registWayRadioGroup = (RadioGroup) findViewById(R.id.rg_dr);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_regist);
        phoneEdit = (EditText) findViewById(R.id.et_dr_phone);
        authCodeEdit = (EditText) findViewById(R.id.et_dr_authcode);
        getAuthCodeText = (TextView) findViewById(R.id.tv_dr_get_prac);
        accountLayout = (LinearLayout) findViewById(R.id.ll_account_regist);
        usernameEdit = (EditText) findViewById(R.id.et_dr_username);
        passwordEdit = (EditText) findViewById(R.id.et_dr_psw);
        agreementCheck = (CheckBox) findViewById(R.id.cb_dr_choose_xieyi);
        seeAgreementText = (TextView) findViewById(R.id.tv_dr_see_xieyi);
        enterButton = (Button) findViewById(R.id.bt_dr_enter_game);
        backLoginText = (TextView) findViewById(R.id.tv_dr_back_login);

        // This first username is replaced if checking the account button below fires
        // onCheckedChanged, which generates a new one.
        final String id = ActionUtils.generateRandomId();
        usernameEdit.setText(id);
        usernameEdit.setSelection(id.length());
        
        clearButton.setOnClickListener(this);
        registWayRadioGroup.setOnCheckedChangeListener(this);
        getAuthCodeText.setOnClickListener(this);
        seeAgreementText.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        backLoginText.setOnClickListener(this);
        
        String phone = PhoneUtil.getPhoneNumber(that);
        if (!TextUtils.isEmpty(phone)) {
            // Strips a leading +86 country prefix so the field holds the bare number: +86 followed
            // by 11 digits becomes just the 11 digits.
            if (phone.startsWith("+86")) {
                phone = phone.substring(3);
            }
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
        }
        
        // The listener is attached above, before this call, so if the button was not already
        // checked, onCheckedChanged runs and sets account mode, a fresh username and a password.
        RadioButton accountButton = (RadioButton) registWayRadioGroup.getChildAt(0);
        accountButton.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        startActivity(420);
    }

    /**
     * 切换注册方式（手机号码注册、账号注册）
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The mode comes from the checked button's position in the group, not its id: index 0 is
        // account registration and any other index is phone registration.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index == 0) {    //账号注册
            mode = REGISTER_BY_ACCOUNT;
            phoneLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
            String id = ActionUtils.generateRandomId();
            usernameEdit.setText(id);
            usernameEdit.setSelection(id.length());
            usernameEdit.requestFocus();
            // Each switch back to account mode replaces both username and password with new random
            // values, discarding anything typed.
            passwordEdit.setText(generateRandomPassword());
        } else {    //手机号码注册
            mode = REGISTER_BY_PHONE;
            accountLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            // Phone mode keeps whatever was typed or pre-filled in the phone field.
            phoneEdit.requestFocus();
        }
    }
    
    @Override
    public void onClick(View v) {
        // The clear icon and the back-to-login text leave the same way as the back key.
        if (v == clearButton || v == backLoginText) {
            startActivity(420);
        } else if (v == getAuthCodeText) {
            // isFastClick drops repeat taps, and the daily limit is checked before any code
            // request is made.
            if (!AvoidMultipleClickUtil.isFastClick()) {
                if (userDao.isDailyLimitReached(that)) {
                    ActionUtils.showShortToast("今天注册账号过多，请明天再来~");
                    return;
                }
                requestAuthCode();
            }
        } else if (v == seeAgreementText) {
            new GameRuleDialog(that).show();
        } else if (v == enterButton) {
            if (!AvoidMultipleClickUtil.isFastClick()) {
                if (!agreementCheck.isChecked()) {
                    ActionUtils.showShortToast("注册必须同意用户协议！");
                    return;
                }
                if (userDao.isDailyLimitReached(that)) {
                    ActionUtils.showShortToast("今天注册账号过多，请明天再来~");
                    return;
                }

                // Created on the first submit and reused, so the same manager serves later
                // attempts.
                if (registerTask == null) {
                    registerTask = new LoginRegistManager();
                }
                // mode is NONE only if no radio check was ever reported; it then takes the account
                // branch, as account mode does.
                if (REGISTER_BY_PHONE == mode) {
                    submitPhoneRegister();
                } else {
                    submitAccountRegister();
                }
            }
        }
    }

    /**
     * 提交手机号码注册的表单
     */
    private void submitPhoneRegister() {
        String phone = phoneEdit.getText().toString().trim();
        String authCode = authCodeEdit.getText().toString().trim();
        // When checkPhoneAndCode returns false, nothing is sent and the callback is not set.
        if (registerTask.checkPhoneAndCode(phone, authCode)) {
            registerTask.setCallback(callback);
            LoginInfo loginInfo = new LoginInfo();
            // Phone registration is sent as type 2; account registration below uses type 1.
            loginInfo.setType(2);
            loginInfo.setMobile(phone);
            loginInfo.setAuthCode(authCode);
            registerTask.requestLoginRegist(that, true, loginInfo);
        }
    }

    /**
     * 提交账号注册的表单
     */
    private void submitAccountRegister() {
        String account = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (registerTask.checkUsernameAndPassword(account, password, true)) {
            registerTask.setCallback(callback);
            registerTask.requestLoginRegist(that, true, new LoginInfo(1, account, password));
        }
    }

    private void requestAuthCode() {
        String mobile = phoneEdit.getText().toString().trim();
        // An empty field and a malformed number each get their own toast and stop before the timer
        // starts, so no countdown runs for rejected input.
        if (TextUtils.isEmpty(mobile)) {
            ActionUtils.showShortToast("手机号不能为空！");
        } else if (!ActionUtils.isPhoneNumber(mobile)) {
            ActionUtils.showShortToast("请输入正确的手机号！");
        } else {
            if (authCodeCountDown == null) {
                authCodeCountDown = new ResendCodeTimer(getAuthCodeText);
            }
            // The countdown starts before the SMS request is made, and the same timer is passed
            // along with it.
            authCodeCountDown.start();
            
            GameApi.sendSmsCode(that, 4, mobile, authCodeCountDown);
        }
    }

    /**
     * 登录注册失败回调，每失败三次弹出验证码对话框
     */
    private ActionListener callback = new RegisterCallback(this);
    /**
     * Package-private so RegisterCallback can read and bump it; starting at 1 puts the first code
     * dialog on the third failure.
     */
    int failCount = 1;
    /**
     * Also package-private: RegisterCallback builds it on first need and reuses it.
     */
    CheckCodeDialog checkCodeDialog;

    /**
     * 自动生成随机数字密码
     */
    private String generateRandomPassword() {
        Random random = new SecureRandom();
        // The range is 100000 to 999999, so the password always has six digits.
        int n = random.nextInt(900000) + 100000;
        return String.valueOf(n);
    }

    @Override
    public void onDestroyView() {
        // The timer holds the old getAuthCodeText view; cancelling and clearing it stops it once
        // that view is gone and makes requestAuthCode build a new one for the next view.
        if (authCodeCountDown != null) {
            authCodeCountDown.cancel();
            authCodeCountDown = null;
        }
        super.onDestroyView();
    }

    /**
     * Log tag shared with RegisterCallback.
     */
    static final String TAG = RegisterFragment.class.getSimpleName();
}
