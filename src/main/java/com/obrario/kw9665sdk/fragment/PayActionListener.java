/*
 * Turns lifecycle events from the payment channel into SDK results. onStart counts as success: it
 * sends hashed statistics, notifies KWSdk, and finishes the activity. onPause shows the exit
 * dialog, onStop reports a failure with an empty message, and onDestroy closes the loading dialog
 * if it is showing.
 */
package com.obrario.kw9665sdk.fragment;

import com.k9.abstractsdk.util.InnerStatistics;
import com.k9.abstractsdk.util.StringDealUtils;
import com.obrario.kw9665sdk.callback.LifecycleListener;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.UserPrefs;

/**
 * @描述：支付失败、拉起支付、成功、支付界面退出等payment状态的回调
 */
class PayActionListener implements LifecycleListener {

	final OrderPayFragment payFragment;

	PayActionListener(OrderPayFragment payFragment) {
		this.payFragment = payFragment;
	}

	@Override
	public void onStart() { 
		// The stored user id and orderInfo[2] are sent as MD5 hashes, with the amount from
		// orderInfo[1] in plain form.
		String userMd5 = StringDealUtils.getStringMD5(UserPrefs.getString(
				payFragment.that, "userid"));
		String orderMd5 = StringDealUtils.getStringMD5(payFragment.orderInfo[2]);

		InnerStatistics.getInstance().pay(userMd5, orderMd5, payFragment.orderInfo[1]);

		KWSdk.getInstance().paySuccess();
		payFragment.that.finish();
	}

	@Override
	public void onPause() {
		payFragment.showExitDialog();
	}

	@Override
	public void onStop() {
		KWSdk.getInstance().notifyPayFail("");
	}

	@Override
	public void onDestroy() {
		// The isShowing check avoids dismissing a dialog that was already closed, for example by
		// the back button.
		if (payFragment.loadingDialog != null
				&& payFragment.loadingDialog.isShowing()) {
			payFragment.loadingDialog.dismiss();
		}
	}
}
