/*
 * Handles the server's init response and reports the outcome to KWSdk only by posting 369 for
 * success or 963 for failure to sdk.handler. On code 1 it stores the simple-mode flag and the init
 * data, and it keeps the update info when the update result is 1.
 */
package com.obrario.kw9665sdk.out;

import android.app.Activity;

import com.obrario.kw9665sdk.bean.InitRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.util.DebugToast;
import com.obrario.kw9665sdk.util.UserPrefs;

class InitRequest extends EasyCallback<InitRes> {
	final KWSdk sdk;
	private final Activity activity;

	InitRequest(KWSdk sdk, String tag, Class clazz, Activity activity) {
		super(tag, clazz);
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		super.onError(e, isOnCallback);
		sdk.handler.sendEmptyMessage(963);
	}

	@Override
	public void onResult(InitRes res) {
		if (1 == res.getCode()) {
			sdk.isSimpleSdk = (res.getData().getIs_simple() != 0);
			UserPrefs.putValue(activity, "sdkTypeIssimple", Boolean.valueOf(sdk.isSimpleSdk));
			UserPrefs.saveInitInfo(activity, res.getData());
			if (1 == res.getData().getUpdata().getRes()) {
				// This is set before deleteCacheApk runs, so that method takes its update branch
				// and rewrites the name to a full path.
				sdk.updateInfo = res.getData().getUpdata();
				sdk.deleteCacheApk();
			}
			sdk.handler.sendEmptyMessage(369);
		} else {
			DebugToast.showDebugToast(res.getMsg());
			sdk.handler.sendEmptyMessage(963);
		}
	}
}
