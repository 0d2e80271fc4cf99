/*
 * Screen for binding a phone number to the logged-in account, or for changing one that is already
 * bound. initView reads the saved mobile and username from UserPrefs and picks one mode for the
 * whole screen. With no saved mobile, only the new-number code button is shown. With a saved
 * mobile, only the old-number code button is shown. Code requests share one ResendCodeTimer, and
 * submitBind checks the fields and hands them to GameApi.bindMobile. The launching page code in
 * "from" decides where back goes and whether onDestroy continues the SDK's notice flow.
 */
package com.obrario.kw9665sdk.fgmt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.fragment.BaseActivity;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.ResendCodeTimer;
import com.obrario.kw9665sdk.util.UserPrefs;
import com.obrario.kw9665sdk.widget.CustomerServiceDialog;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{

    private TextView accountText;            //账号
    private LinearLayout oldPhoneLayout;     //原始手机布局 （没有绑定手机时隐藏）
    private TextView oldPhoneText;           //原始手机号
    private TextView getOldAuthCodeText;          //获取原始验证码
    private View oldPhoneLine;
    private EditText phoneEdit;              //绑定手机号
    private TextView getAuthCodeText;             //获取绑定验证码 (已绑定时不显示)
    private EditText authCodeEdit;           //验证码
    private Button submitButton;             //提交
    private TextView contactServeText;

    /**
     * Page code from the intent's "from" extra, 200 when absent; onBackPressed and onDestroy both
     * branch on it.
     */
    private int fromPage;
    /**
     * Passed back under "whichPage" when returning to page 240; -1 when the intent has none.
     */
    private int whichPage;

    private boolean bindNew;               //是否是首次绑定手机号（true表示尚未绑定手机）
    private String mobile;                 //原手机

    private ResendCodeTimer resendTimer;
    private CustomerServiceDialog serviceDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.kw9665_lay_bind_phone;
    }

    @Override
    public void initView() {
        super.initView();
        fromPage = getIntent().getIntExtra("from", 200);
        whichPage = getIntent().getIntExtra("whichPage", -1);
        setupTitle(null);

        accountText = (TextView) findViewById(R.id.tv_dbp_account);
        oldPhoneLayout = (LinearLayout) findViewById(R.id.ll_dbp_old_phone);
        oldPhoneText = (TextView) findViewById(R.id.tv_dbp_old_phone);
        getOldAuthCodeText = (TextView) findViewById(R.id.tv_dbp_get_oldauthcode);
        oldPhoneLine = findViewById(R.id.v_line_old_phone);
        phoneEdit = (EditText) findViewById(R.id.et_dbp_phone_number);
        getAuthCodeText = (TextView) findViewById(R.id.tv_dbp_get_auth_code);
        authCodeEdit = (EditText) findViewById(R.id.et_dbp_auth_code);
        submitButton = (Button) findViewById(R.id.bt_dbp_submit);
        contactServeText = (TextView) findViewById(R.id.tv_contact_serve);

        // The empty or non-empty saved mobile fixes bindNew for the life of the screen; nothing
        // later in this class re-reads it.
        mobile = UserPrefs.getString(that, "mobile");
        String username = UserPrefs.getString(that, "username");
        accountText.setText("账号:" + username);
        if(TextUtils.isEmpty(mobile)){//未绑定状态，绑定新手机
            bindNew = true;
            titleView.setText("绑定手机");
            oldPhoneLayout.setVisibility(View.GONE);
            oldPhoneLine.setVisibility(View.GONE);
        }else{//已绑定手机，更换手机
            bindNew = false;
            titleView.setText("更换绑定手机");
            // Masks the middle four digits of any 11-digit run, e.g. 13812345678 becomes
            // 138****5678; a number with no such run is shown unchanged.
            String phone = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            oldPhoneText.setText("已绑定:" + phone);
            phoneEdit.setHint("请输入新的手机号");
            getAuthCodeText.setVisibility(View.GONE);
        }

        getOldAuthCodeText.setOnClickListener(this);
        getAuthCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contactServeText.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (170 == fromPage) {          //登录后的绑定手机提示，返回即跳过
            that.finish();
        } else if (200 == fromPage) {
            startActivity(200);
        } else {
            startActivity(240, new Intent().putExtra("whichPage", whichPage));
        }
    }

    /**
     * 未绑定时获取短信验证码
     */
    private void sendCodeForPhone() {
        String phoneNum = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ActionUtils.showShortToast("请输入手机号！");
        } else if (!ActionUtils.isPhoneNumber(phoneNum)) {
            ActionUtils.showShortToast("请输入正确的手机号！");
        } else {
            // Type 2 is used for a code sent to the new number; requestSmsCode is called with 3
            // when the code goes to the old number.
            requestSmsCode(phoneNum, 2);
        }
    }

    private void requestSmsCode(String phoneNum, int smsType) {
        // The timer is built once, on the code button that this mode shows: the new-number button
        // when binding, the old-number button when changing.
        if(resendTimer == null){
            resendTimer = new ResendCodeTimer(bindNew ?getAuthCodeText:getOldAuthCodeText);
        }
        // The countdown starts before the request is sent, and the same timer is also passed to
        // GameApi.sendSmsCode.
        resendTimer.start();
        GameApi.sendSmsCode(that, smsType, phoneNum, resendTimer);
    }



    /**
     * 绑定手机
     */
    private void submitBind() {
        // In change mode this field holds the new number, and the code typed below is the one sent
        // to the old number.
        String newPhoneNum = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPhoneNum)) {
            ActionUtils.showShortToast("请输入手机号!");
            return;
        } else if (!ActionUtils.isPhoneNumber(newPhoneNum)) {
            ActionUtils.showShortToast("请输入正确的手机号!");
            return;
        }
        String authCode = authCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ActionUtils.showShortToast("请输入验证码!");
            return;
        } else if (authCode.length() != 6) {
            ActionUtils.showShortToast("请输入6位验证码!");
            return;
        }
        // A first bind sends the new number with no second number and type 1; a change sends the
        // old mobile first, the new number second, and type 2.
        if(bindNew){
            GameApi.bindMobile(that, newPhoneNum, null, authCode, 1, true);
        }else{
            GameApi.bindMobile(that, mobile, newPhoneNum, authCode, 2, true);
        }
    }


    @Override
    public void onClick(View v) {
        // No validation is done for the old number because it comes from UserPrefs, not from the
        // user.
        if(v == getOldAuthCodeText){
            requestSmsCode(mobile, 3);
        } else if (v == getAuthCodeText) {
            sendCodeForPhone();
        } else if (v == submitButton) {
            submitBind();
        } else if (v == contactServeText) {
            if (serviceDialog == null) {
                serviceDialog = new CustomerServiceDialog(that);
            }
            serviceDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling and clearing the timer stops the countdown from touching views that are being
        // torn down; a later request would build a new timer.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (170 == fromPage) {          //绑定提示关闭（绑定成功、跳过或关闭）后继续登录流程
            KWSdk.getInstance().showNotice();
        }
        super.onDestroy();
    }
}
