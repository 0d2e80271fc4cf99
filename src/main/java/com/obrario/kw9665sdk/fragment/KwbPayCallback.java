/*
 * Handles the server reply to a payment that needs no cash, either balance-only or coupon-only. It
 * records the outcome on the fragment and reports success or failure to KWSdk. Together with
 * PayTimeoutTask it closes the loading dialog only when both the reply and the 3-second delay have
 * arrived. Whichever of the two comes second does the closing and shows the success dialog.
 */
package com.obrario.kw9665sdk.fragment;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.bean.BaseData;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.DebugToast;
import com.obrario.kw9665sdk.util.DialogUtils;

/**
 * @描述：快玩币支付回调
 */
class KwbPayCallback extends EasyCallback<BaseData> {

	final OrderPayFragment payFragment;

	KwbPayCallback(OrderPayFragment payFragment, String apiName,
			Class<BaseData> clazz) {
		super(apiName, clazz);
		this.payFragment = payFragment;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		if (payFragment.loadingDialog != null) {
			payFragment.loadingDialog.dismiss();
		}
		// The flag is cleared so that a later cash or coupon attempt is not treated as a balance
		// payment.
		payFragment.isKwbPaying = false;
		if (NetworkUtil.isNetworkAvailable(payFragment.that)) {
			DebugToast.showDebugToast("异常支付失败！");
			DebugLogUtil.e(OrderPayFragment.TAG, ex.toString());
			KWSdk.getInstance().notifyPayFail("");
		} else {
			ActionUtils.showShortToast("网络异常！");
		}
	}

	@Override
	public void onResult(BaseData res) {
		// This tells PayTimeoutTask that the reply is already in, so the timer can close the
		// dialog when it fires.
		payFragment.resultReceived = true;
		if (1 == res.getCode()) {
			payFragment.payResultCode = 1;
			// isKwbPaying is true only on the balance-only path, so the user center is flagged for
			// refresh only after balance was spent.
			if (payFragment.isKwbPaying) {
				payFragment.isKwbPaying = false;
				UserCenterFragment.refreshing = true;
			}
			KWSdk.getInstance().paySuccess();
		} else {
			payFragment.isKwbPaying = false;
			ActionUtils.showShortToast(res.getMsg());
			KWSdk.getInstance().notifyPayFail(res.getMsg());
		}

		// If the timer has already fired, this callback is the second event and must close the
		// dialog; otherwise PayTimeoutTask closes it later.
		if (payFragment.timeoutReached) {
			if (payFragment.loadingDialog != null) {
				payFragment.loadingDialog.dismiss();

				if (1 == payFragment.payResultCode) {
					DialogUtils.showPaySuccessDialog(payFragment.that,
							payFragment.orderInfo[1], payFragment.orderInfo[2]);
				}
			}
		}
	}
}
