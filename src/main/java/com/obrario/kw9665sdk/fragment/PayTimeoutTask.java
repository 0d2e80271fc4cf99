/*
 * Runs 3 seconds after a non-cash payment is sent and marks the delay as done. If the reply has
 * already arrived, it closes the loading dialog and shows the success dialog when payResultCode is
 * 1. Otherwise KwbPayCallback does this when the reply comes.
 */
package com.obrario.kw9665sdk.fragment;

import com.obrario.kw9665sdk.util.DialogUtils;

class PayTimeoutTask implements Runnable {

	final OrderPayFragment payFragment;

	PayTimeoutTask(OrderPayFragment payFragment) {
		this.payFragment = payFragment;
	}

	@Override
	public void run() {
		payFragment.timeoutReached = true;
		if (payFragment.resultReceived) {
			// With no loading dialog, neither the dismiss nor the success dialog happens.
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
