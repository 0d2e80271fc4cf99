/*
 * Binds a phone number to the logged-in account, or replaces the bound one, depending on whether
 * UserPrefs holds a "mobile" value. initView fixes the mode once in isBindNew. The code links send
 * SMS codes through GameApi and share one ResendCodeTimer. submitBind validates the input and
 * calls GameApi.bindMobile, with mode 1 for a new bind and mode 2 for a replacement. The timer is
 * cancelled and dropped when the view is destroyed.
 */
package com.obrario.kw9665sdk.h5.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.ResendCodeTimer;
import com.obrario.kw9665sdk.util.UserPrefs;

public class BindPhoneFragment extends BaseFragment
        implements View.OnClickListener {
    public static final String TAG = BindPhoneFragment.class
            .getSimpleName();
    private LinearLayout oldPhoneLayout;
    private EditText phoneInput;
    private EditText authCodeInput;
    private TextView getCodeText;
    private Button submitButton;
    private TextView oldPhoneText;
    private TextView getOldCodeText;
    /**
     * True when no phone is stored; it decides the title, which rows show, which link the timer
     * drives and the bindMobile arguments.
     */
    private boolean isBindNew;
    private String oldPhone;
    private View oldPhoneLine;
    private TextView accountText;
    /**
     * Created lazily on the first code request and reused afterwards; bound to the one text view
     * chosen at creation.
     */
    private ResendCodeTimer codeTimer;

    /**
     * Validates the typed number and requests a type-2 code for it; an empty or malformed number
     * only shows a toast.
     */
    private void requestAuthCode() {
        String phone = this.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ActionUtils.showShortToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\uff01");
            return;
        }

        if (!ActionUtils.isPhoneNumber(phone)) {
            ActionUtils.showShortToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01");
            return;
        }

        sendAuthCode(phone, 2);
    }

    private void sendAuthCode(String phoneNumber, int logType) {
        if (this.codeTimer == null) {
            // isBindNew is fixed in initView, so one fragment instance always ties the timer to
            // the same link.
            this.codeTimer = new ResendCodeTimer(this.isBindNew ? this.getCodeText : this.getOldCodeText);
        }
        // The countdown starts before the send, and the same timer is handed to sendSmsCode.
        this.codeTimer.start();
        GameApi.sendSmsCode(that, logType, phoneNumber, this.codeTimer);
    }

    /**
     * Checks run in order: number present, number format, code present, code of exactly six
     * characters. The first failure shows a toast and stops.
     */
    private void submitBind() {
        String phone = this.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ActionUtils.showShortToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7!");
            return;
        }

        if (!ActionUtils.isPhoneNumber(phone)) {
            ActionUtils.showShortToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7!");
            return;
        }

        String authCode = this.authCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ActionUtils.showShortToast("");
            return;
        }
        // For example, "12345" (5) and "1234567" (7) stop here; any six characters pass, digits or
        // not.
        if (authCode.length() != 6) {
            ActionUtils.showShortToast("");
            return;
        }
        // A new bind sends the typed number, no second number and mode 1. A replacement sends the
        // stored old number, then the typed new one and mode 2. Both send the typed code.
        if (isBindNew) {
            GameApi.bindMobile(that, phone, null, authCode, 1, true);
        } else {
            GameApi.bindMobile(that, oldPhone, phone, authCode, 2, true);
        }
    }

    public int getLayoutResId() {
        return R.layout.k9h5_lay_bind_phone;
    }

    public void initView() {
        this.setupTitleBar((String) null, true);
        this.accountText = (TextView) this.findViewById(R.id.tv_dbp_account);
        this.oldPhoneLayout = (LinearLayout) this.findViewById(R.id.ll_dbp_old_phone);
        this.oldPhoneText = (TextView) this.findViewById(R.id.tv_dbp_old_phone);
        this.getOldCodeText = (TextView) this.findViewById(R.id.tv_dbp_get_oldauthcode);
        this.oldPhoneLine = this.findViewById(R.id.v_line_old_phone);
        this.phoneInput = (EditText) this.findViewById(R.id.et_dbp_phone_number);
        this.getCodeText = (TextView) this.findViewById(R.id.tv_dbp_get_auth_code);
        this.authCodeInput = (EditText) this.findViewById(R.id.et_dbp_auth_code);
        this.submitButton = (Button) this.findViewById(R.id.bt_dbp_submit);
        this.oldPhone = UserPrefs.getString(that, "mobile");
        String username = UserPrefs.getString(that, "username");
        this.accountText.setText("" + username);
        // With no stored mobile, the old-phone row and its divider are hidden.
        if (TextUtils.isEmpty(this.oldPhone)) {
            this.isBindNew = true;
            this.titleView.setText("");
            this.oldPhoneLayout.setVisibility(View.GONE);
            this.oldPhoneLine.setVisibility(View.GONE);
        } else {
            this.isBindNew = false;
            this.titleView.setText("\u66f4\u6362\u7ed1\u5b9a\u624b\u673a");
            this.oldPhoneText.setText("" + this.oldPhone);
            this.phoneInput.setHint("\u8bf7\u8f93\u5165\u65b0\u7684\u624b\u673a\u53f7");
            // In replacement mode the new-number link is hidden, so codes can be requested only
            // for the old number, as type 3.
            this.getCodeText.setVisibility(View.GONE);
        }
        this.getOldCodeText.setOnClickListener(this);
        this.getCodeText.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        this.startActivity(370);
    }

    @Override
    public void onClick(View v) {
        if (v == this.getOldCodeText) {
            // The stored number is sent as is, without the format checks of requestAuthCode.
            this.sendAuthCode(this.oldPhone, 3);
        } else if (v == this.getCodeText) {
            this.requestAuthCode();
        } else if (v == this.submitButton) {
            this.submitBind();
        }

    }

    @Override
    public void onDestroyView() {
        // Nulling the field makes a later sendAuthCode build a fresh timer.
        if (this.codeTimer != null) {
            this.codeTimer.cancel();
            this.codeTimer = null;
        }

        super.onDestroyView();
    }
}
