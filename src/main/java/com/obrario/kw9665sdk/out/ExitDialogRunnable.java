/*
 * KWSdk.showExitGameDlg posts this to the UI thread, and it shows fragment 360 unless
 * AvoidMultipleClickUtil reports a fast repeat.
 */
package com.obrario.kw9665sdk.out;

import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.obrario.kw9665sdk.fragment.FgmtFactory;

class ExitDialogRunnable implements Runnable {

	final KWSdk sdk;

	ExitDialogRunnable(KWSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		if (!AvoidMultipleClickUtil.isFastClick()) {
			FgmtFactory.show(sdk.activity, 360);
		}
	}
}
