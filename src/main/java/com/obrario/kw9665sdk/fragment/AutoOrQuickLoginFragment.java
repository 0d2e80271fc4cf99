/*
 * Shows the login screen for a saved account in one of two modes, chosen by the first entry of the
 * "user" extra. In "741" mode it shows the current account and posts a countdown runnable to a
 * main-thread handler; the button cancels that runnable and any pending request, then calls
 * startActivity(110). In the other mode it shows the account with a history popup, an auto-login
 * checkbox and a change-account link, and the button sends a login request whose Cancelable is
 * kept. onDestroyView removes the popup, the runnable and the request so nothing fires after
 * teardown.
 */
package com.obrario.kw9665sdk.fragment;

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
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.UserPrefs;

import org.xutils.common.Callback;

public class AutoOrQuickLoginFragment extends BaseFormFragment implements
		View.OnClickListener {
	LoginRegistManager loginHelper;
	private HistoryPopup accountSwitcher;
	private KWUserDao userDao;
	Button loginButton;
	private CheckBox autoLoginCheck;
	private RadioButton accountListButton;
	/**
	 * Holds 147 or 741 only: initView overwrites the default, and any first entry other than "741"
	 * gives 147.
	 */
	private int loginType = 147;
	/**
	 * Entry 0 is the mode tag, 1 the account name and 2 the second value passed to LoginInfo, so
	 * the 147 path needs at least three entries.
	 */
	String[] userInfo;
	Callback.Cancelable cancelable;

	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts at 3, the same number of seconds shown in the button label set in 741 mode.
	 */
	int countdown = 3;
	private Runnable r = new CountdownRunnable(this);

	@Override
	public int getLayoutResId() {
		return R.layout.kw9665_lay_auto_or_quick_login;
	}

	@Override
	public void initView() {
		userInfo = getIntent().getStringArrayExtra("user");
		loginType = "741".equals(userInfo[0]) ? 741
				: 147;
		loginHelper = new LoginRegistManager();
		View backImage = findViewById(R.id.iv_htwd_back);
		backImage.setVisibility(View.GONE);

		TextView accountText = (TextView) findViewById(R.id.tv_daoql_account);
		LinearLayout autoLoginLayout = (LinearLayout) findViewById(R.id.ll_daoql_auto_login), quickLoginLayout = (LinearLayout) findViewById(R.id.ll_daoql_quick_login);
		accountListButton = (RadioButton) findViewById(R.id.rb_daoql_account_list);
		loginButton = (Button) findViewById(R.id.bt_daoql);
		LinearLayout autoLayout = (LinearLayout) findViewById(R.id.ll_daoql_auto);
		if (741 == loginType) {
			quickLoginLayout.setVisibility(View.GONE);
			autoLayout.setVisibility(View.GONE);
			accountText.setText("当前账号:" + userInfo[1]);
			loginButton.setText("切换账号(剩余3s)");
			// The first tick comes after 1000 ms; only the removeCallbacks calls stop it.
			handler.postDelayed(r, 1000);
		} else {
			// userDao and autoLoginCheck exist only in this branch, which is also the only place
			// their click listeners are set.
			userDao = new KWUserDao(that);
			autoLoginLayout.setVisibility(View.GONE);
			accountListButton.setText(userInfo[1]);
			loginButton.setText("进入游戏");

			autoLoginCheck = (CheckBox) findViewById(R.id.cb_daoql);
			TextView changeText = (TextView) findViewById(R.id.tv_daoql_change_account);

			accountListButton.setOnClickListener(this);
			autoLoginCheck.setOnClickListener(this);
			changeText.setOnClickListener(this);
		}

		setupServiceInfo();
		setupNotice();

		loginButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rb_daoql_account_list:
			// A rapid repeat click is rejected, and the button is unchecked so it does not stay
			// selected without a popup.
			if (AvoidMultipleClickUtil.isFastClick()) {
				accountListButton.setChecked(false);
				return;
			}
			if (accountSwitcher == null) {
				accountSwitcher = new HistoryPopup();
			}
			accountSwitcher.show(that, userDao, accountListButton,
					accountListButton, null, null, true, userInfo);
			break;
		case R.id.bt_daoql:
			if (!AvoidMultipleClickUtil.isFastClick()) {
				if (147 == loginType) {
					cancelable = loginHelper.requestLoginRegist(that, true, new LoginInfo(0,
							userInfo[1], userInfo[2]));
				} else {
					handler.removeCallbacks(r);
					if (cancelable != null) {
						cancelable.cancel();
					}
					startActivity(110);
				}
			}
			break;
		case R.id.cb_daoql:
			UserPrefs.setAutoLogin(that, autoLoginCheck.isChecked());
			break;
		case R.id.tv_daoql_change_account:
			if (!AvoidMultipleClickUtil.isFastClick()) {
				startActivity(110);
			}
			break;

		default:

			break;
		}
	}

	@Override
	public void onDestroyView() {
		KWSdk.getInstance().updateState();

		if (accountSwitcher != null) {
			accountSwitcher.clearPopup();
		}

		// Removing the runnable and cancelling the request keeps either from touching views that
		// are gone.
		handler.removeCallbacks(r);
		if (cancelable != null) {
			cancelable.cancel();
		}
		super.onDestroyView();
	}
}
