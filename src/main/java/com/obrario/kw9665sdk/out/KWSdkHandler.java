/*
 * This turns init result messages into KWSdk calls on its creating thread's Looper: 369 runs
 * onRequestSuccess, 963 runs onRequestFail, and any other code is only logged.
 */
package com.obrario.kw9665sdk.out;

import android.os.Handler;
import android.os.Message;

import com.obrario.gamesdk.plugin.DebugLogUtil;

class KWSdkHandler extends Handler{
	final KWSdk sdk;

	KWSdkHandler(KWSdk kwSdk) {
		this.sdk = kwSdk;
	}

	@Override
	public void handleMessage(Message msg) {
		DebugLogUtil.w("KWSdk", "收到请求结果");
		switch (msg.what) {
			case 369:
				sdk.onRequestSuccess();
				break;
			case 963:
				sdk.onRequestFail();
				break;
		}
	}
}
