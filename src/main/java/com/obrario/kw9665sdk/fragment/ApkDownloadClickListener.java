/*
 * Handles the update button. If a file already exists at outer.gameName, it installs that APK.
 * Otherwise it checks the network, shows a loading dialog and starts a download that reports to
 * the fragment's downloadCallback.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;
import android.widget.Toast;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.gamesdk.plugin.ApkInstaller8;
import com.obrario.gamesdk.service.KWSdkDownloadService;
import com.obrario.kw9665sdk.util.DialogUtils;

import java.io.File;

class ApkDownloadClickListener implements View.OnClickListener {

	final UpdateFragment outer;

	ApkDownloadClickListener(UpdateFragment upd) {
		outer = upd;
	}

	@Override
	public void onClick(View v) {
		// gameName is used as a file path, so the same string names both the local APK and the
		// download target.
		File apk = new File(outer.gameName);
		if (apk.exists()) {
			ApkInstaller8.checkIsAndroidO(outer.that, outer.gameName);
		} else {
			if (!NetworkUtil.isNetworkAvailable(outer.that)) {
				Toast.makeText(outer.that, "网络异常！", Toast.LENGTH_LONG).show();
				return;
			}
			outer.loadingDialog = DialogUtils.showLoadingDialog(outer.that,
					"请求中...");
			KWSdkDownloadService.getGameUpdater().downloading(outer.gameName,
					outer.updateUrl, outer.downloadCallback);
		}

	}
}
