/*
 * Validates login and registration input, sends the request, and owns the loading dialog and
 * listener that LoginRegistCallback uses when the response arrives. requestLoginRegist builds a
 * sorted parameter map, picks the endpoint from the request type and posts it. The callback then
 * calls back into saveUserInfo, exitActivity, dismissLoading and openNextFragment. The loading
 * dialog field is shared state: showLoading creates or reuses it, and dismissLoading clears it.
 */
package com.obrario.kw9665sdk.fgmt.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.k9.abstractsdk.util.InnerStatistics;
import com.k9.abstractsdk.util.StringDealUtils;
import com.obrario.kw9665sdk.callback.ActionListener;
import com.obrario.kw9665sdk.bean.RegistResInfo;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.bean.UserInfo;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.ApiRequest;
import com.obrario.kw9665sdk.util.DeviceInfo;
import com.obrario.kw9665sdk.util.UserPrefs;

import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;

public class LoginRegistManager {
	private static final String TAG = LoginRegistManager.class.getSimpleName();
	DefaultLoadingDlg loadingDialog;
	ActionListener callback;

	/**
	 * 加载对话框消失
	 */
	final void dismissLoading() {
		try {
			// A dialog that exists but is not showing is kept, so the next showLoading reuses it;
			// exceptions thrown while dismissing are swallowed.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 关闭加载对话框,退出当前界面并通知SDK
	 */
	void exitActivity(Activity activity) {
		dismissLoading();
		activity.finish();
		KWSdk.getInstance().showPreLogin();
	}

	/**
	 * 显示加载对话框
	 */
	private void showLoading(Activity activity, String message) {
		if (loadingDialog == null) {
			loadingDialog = new DefaultLoadingDlg(activity);
		}
		if (!TextUtils.isEmpty(message))
			loadingDialog.setLoadingMsg(message);
		if (!loadingDialog.isShowing())
			loadingDialog.show();
	}

	void openNextFragment(Activity activity, boolean finishOnFail) {
		// Acts only when finishOnFail is false: it opens a fragment whose code depends on
		// isSimpleSdk, then finishes the current activity.
		if (!finishOnFail) {
			int fgmtCode = (KWSdk.getInstance().isSimpleSdk ? 420 : 110);
			FgmtFactory.openFragment(activity, fgmtCode);
			activity.finish();
		}
	}

	void saveUserInfo(Context context, boolean isRegist, UserInfo userInfo) {
		// 保存登录信息
		UserPrefs.saveUserInfo(context, isRegist, userInfo);
		// Statistics receive an MD5 of the user id; a failure here is logged and does not stop the
		// history save below.
		try {
			if (isRegist) {
				InnerStatistics.getInstance().regist(
						StringDealUtils.getStringMD5(userInfo.getUserid()));
			} else {
				InnerStatistics.getInstance().login(
						StringDealUtils.getStringMD5(userInfo.getUserid()));
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}
		// 保存历史账号
		try {
			// The history entry takes the stored title preference as its game name; DAO errors are
			// only logged.
			User user = new User(userInfo.getUsername(), userInfo.getPassword());
			user.setGamename(UserPrefs.getString(context, "title"));
			KWUserDao kwUserDao = new KWUserDao(context);
			kwUserDao.saveUser(user);
		} catch (Exception e) {
			Log.e(TAG, "login:" + e);
		}
	}

	public Callback.Cancelable requestLoginRegist(Activity activity, boolean showLoading, LoginInfo info) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("username", info.getUsername());
		params.put("mobile", info.getMobile());
		// Runs after username and mobile are added and before password, device fields and code, so
		// moving it changes which entries exist when it runs.
		ApiRequest.addSignedParams(params);
		params.put("password", info.getPassword());
		// deviceid
		params.put("deviceid", UserPrefs.getString(activity, "deviceId"));
		// deviceinfo
		Map<String, String> deviceInfoMap = DeviceInfo.getDeviceInfoMap(activity);
		// Device info entries are merged in and overwrite any earlier key with the same name.
		params.putAll(deviceInfoMap);
		//验证码
		params.put("code", info.getAuthCode());

		String url;
		switch (info.getType()) {
		case 0:
			url = "https://sdkapi.example/api/mber/login.html";
			break;
		case 1:
			url = "https://sdkapi.example/api/mber/register.html";
			break;
		case 2:
			url = "https://sdkapi.example/api/mber/register_phone.html";
			break;
		default:
			// An unknown type leaves the URL empty.
			url = "";
			break;
		}

		if (showLoading) {
			showLoading(activity, info.getType() == 0 ? "" : "");
		}

		// showLoading is passed as finishOnFail, so when loading was shown a failure leaves this
		// activity open; with loading off, a failure opens the fallback fragment and finishes this
		// activity.
		return ApiRequest.postRequest(url, params, new LoginRegistCallback(this, "login-regist",
				RegistResInfo.class, info, activity, showLoading));
	}

	/** * 设置回调函数 */
	public void setCallback(ActionListener listener) {
		this.callback = listener;
	}

	/**
	 * Checks in order and stops at the first failure, toasting its message; for example, a valid
	 * phone with code 12345 fails the exact six-character rule.
	 */
	public boolean checkPhoneAndCode(String phoneNumber, String verCode) {
		boolean check = false;
		if (TextUtils.isEmpty(phoneNumber)) {
			ActionUtils.showShortToast("手机号不能为空！");
		} else if (!ActionUtils.isPhoneNumber(phoneNumber)) {
			ActionUtils.showShortToast("请输入正确的手机号！");
		} else if (TextUtils.isEmpty(verCode)) {
			ActionUtils.showShortToast("验证码不能为空！");
		} else if (verCode.length() != 6) {
			ActionUtils.showShortToast("");
		} else {
			check = true;
		}
		return check;
	}

	/**
	 * Uses the same first-failure order: username 5 to 20 chars, then, if checkRegex is set, not
	 * all digits, then password 6 to 20 chars. For example, 123456 passes with checkRegex false
	 * but fails with it true.
	 */
	public boolean checkUsernameAndPassword(String username, String password, boolean checkRegex) {
		boolean check = false;

		if (TextUtils.isEmpty(username)) {
			ActionUtils.showShortToast("用户名不能为空！");
		} else if (username.length() < 5 || username.length() > 20) {
			ActionUtils.showShortToast("账号为5~20位字符！");
		} else if (checkRegex && ActionUtils.isDigits(username)) {
			ActionUtils.showShortToast("用户名不能为纯数字！");
		} else if (TextUtils.isEmpty(password)) {
			ActionUtils.showShortToast("密码不能为空！");
		} else if (password.length() < 6 || password.length() > 20) {
			ActionUtils.showShortToast("密码为6~20位字符！");
		} else {
			check = true;
		}
		return check;
	}
}
