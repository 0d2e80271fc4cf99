/*
 * Runs one of two login screens, chosen by the "user" string array in the launching intent. When
 * its first entry is "741", a three-second countdown logs in automatically; otherwise a
 * quick-login form shows an account list, an auto-login checkbox and a change-account link.
 * Entries 1 and 2 of the array go to LoginRegistManager as a LoginInfo. CountdownTask reads and
 * writes this fragment's package-visible handler, countdown, loginButton, loginHelper and userInfo
 * fields, and both onDestroyView and the login button in countdown mode remove it from the
 * handler.
 */
package com.obrario.kw9665sdk.h5.account;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.fgmt.login.HistoryPopup;
import com.obrario.kw9665sdk.fgmt.login.LoginInfo;
import com.obrario.kw9665sdk.fgmt.login.LoginRegistManager;
import com.obrario.kw9665sdk.util.UserPrefs;

import org.xutils.common.Callback;

public class AutoLoginFragment extends SimpleTitleFragment
        implements View.OnClickListener {
    public static final String TAG = AutoLoginFragment.class
            .getSimpleName();
    /**
     * initView sets 741 only when userInfo[0] equals "741" exactly; any other value, null
     * included, gives 147.
     */
    private int loginType = 147;

    Button loginButton;

    private RadioButton accountListRadio;
    private TextView changeAccountText;
    private CheckBox autoLoginCheck;
    LoginRegistManager loginHelper;
    /**
     * Bound to the main looper so CountdownTask runs on the UI thread, where it changes views.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left before the automatic login, decremented by CountdownTask: 3 becomes 2 after one
     * second, 2 becomes 1 after two seconds, and the login starts on the tick at three seconds.
     */
    int countdown = 3;

    private Runnable countdownTask = new CountdownTask(this);

    private HistoryPopup accountListDialog;
    private Callback.Cancelable loginRequest;
    private KWUserDao userDao;
    /**
     * Index 0 selects the mode and indexes 1 and 2 fill LoginInfo; initView reads indexes 0 and 1
     * at once.
     */
    String[] userInfo;

    public int getLayoutResId() {
        return R.layout.k9h5_lay_auto_or_quick_login;
    }

    public void initView() {
        // getStringArrayExtra gives null when the extra is absent, and the next line would then
        // throw.
        userInfo = getIntent().getStringArrayExtra("user");
        loginType = "741".equals(userInfo[0]) ? 741 : 147;
        setTitle("");
        loginHelper = new LoginRegistManager();

        findViewById(R.id.iv_hlwd_delete).setVisibility(View.GONE);

        TextView tvUsername = (TextView) findViewById(R.id.tv_daoql_account);
        LinearLayout llAutoLogin = (LinearLayout) findViewById(R.id.ll_daoql_auto_login);
        LinearLayout llQuickLogin = (LinearLayout) findViewById(R.id.ll_daoql_quick_login);
        accountListRadio = (RadioButton) findViewById(R.id.rb_daoql_account_list);
        loginButton = (Button) findViewById(R.id.bt_daoql);
        LinearLayout llAuto = (LinearLayout) findViewById(R.id.ll_daoql_auto);

        if (741 == loginType) {
            llQuickLogin.setVisibility(View.GONE);
            llAuto.setVisibility(View.GONE);
            tvUsername.setText("" + userInfo[1]);
            loginButton.setText("");

            // The first tick comes after one second; CountdownTask reposts itself each second
            // after that.
            handler.postDelayed(countdownTask, 1000L);
        } else {
            // Only the quick-login branch creates userDao and attaches the radio, checkbox and
            // link listeners, so in countdown mode only the login button reacts to taps.
            userDao = new KWUserDao(that);
            llAutoLogin.setVisibility(View.GONE);
            accountListRadio.setText(userInfo[1]);
            loginButton.setText("");
            autoLoginCheck = (CheckBox) findViewById(R.id.cb_daoql);
            changeAccountText = (TextView) findViewById(R.id.tv_daoql_change_account);

            accountListRadio.setOnClickListener(this);
            autoLoginCheck.setOnClickListener(this);
            changeAccountText.setOnClickListener(this);
        }
        loginButton.setOnClickListener(this);
    }

    /**
     * The empty body means no page change happens here for a back press.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v == accountListRadio) {
            // A rapid repeat tap unchecks the radio and returns, so the popup is not shown again.
            if (AvoidMultipleClickUtil.isFastClick()) {
                accountListRadio.setChecked(false);
                return;
            } else {
                // The popup is created once, reused for later taps, and cleared in onDestroyView.
                if (accountListDialog == null) {
                    accountListDialog = new HistoryPopup();
                }
                accountListDialog.show(that, userDao, accountListRadio, accountListRadio, null, null, true, userInfo);
            }
        } else if (v == loginButton) {
            if (147 == loginType) {
                // Quick login requests immediately with true as the second argument, where
                // CountdownTask passes false.
                loginHelper.requestLoginRegist(that, true, new LoginInfo(0, userInfo[1], userInfo[2]));
            } else {
                // In countdown mode the button stops the pending tick and cancels any stored
                // request before startActivity(420).
                handler.removeCallbacks(countdownTask);
                if (loginRequest != null) {
                    loginRequest.cancel();
                }
                startActivity(420);
            }

        } else if (v == autoLoginCheck) {
            // Saves the checkbox state on every tap.
            UserPrefs.setAutoLogin(that, autoLoginCheck.isChecked());
        } else if (v == changeAccountText) {
            startActivity(420);
        }
    }

    @Override
    public void onDestroyView() {
        if (this.accountListDialog != null) {
            this.accountListDialog.clearPopup();
        }
        // Removing the task keeps CountdownTask from touching views or starting a login after the
        // view is gone.
        handler.removeCallbacks(countdownTask);
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        super.onDestroyView();
    }
}
