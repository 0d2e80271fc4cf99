/*
 * Drives the update screen from APK download events. The first progress event or an error closes
 * the 请求中 loading dialog, and progress events fill in the size and percentage. A finished file
 * under 1 MB is checked as an APK and deleted if invalid. Otherwise the install button appears and
 * the file is handed to the installer.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;

import com.obrario.gamesdk.interf.GameDownloadCallback;
import com.obrario.gamesdk.plugin.ApkInstaller8;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.app.AppInstallUtil;

import java.io.File;

/**
 * 
 * @描述：下载apk回调
 */
class UpdateDownloadCallback extends GameDownloadCallback {

	final UpdateFragment fragment;

	UpdateDownloadCallback(UpdateFragment fragment) {
		this.fragment = fragment;
	}

	public void onError(Throwable ex, boolean isOnCallback) {
		// The dialog is nulled after dismissing so that later events skip it.
		if (fragment.loadingDialog != null) { 
			fragment.loadingDialog.dismiss();
			fragment.loadingDialog = null;
		}
		// Characters 10 to 13 are 浏览器, which becomes the clickable link.
		fragment.showErrorMessage("下载失败，请重试或去浏览器下载！", 10, 13);
	}

	public void onLoading(long total, long current, boolean isDownloading) {
		if (isDownloading) {
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss(); 
				fragment.loadingDialog = null;
			}

			String sizeText = Formatter.formatFileSize(fragment.that, total);
			fragment.fileSizeText.setText("文件大小:" + sizeText);

			// For 512000 of 2048000 bytes, percent is 25. The multiplication is done in long,
			// before the cast.
			int percent = (int) (current * 100 / total);
			fragment.progressBar.setProgress(percent);
			fragment.progressText.setText("已下载:" + percent + "%");
		} else {
			DebugLogUtil.i("kwsdkUpdateTag", "还为开始下载...");
		}
	}

	public void onStarted() {
		fragment.redownloadButton.setVisibility(View.GONE);

		fragment.stateText.setText("正在下载中...");
	}

	@Override
	public void onSuccess(File file) {
		long fileSize = file.length();
		// Only files under 1 MB are checked with isApkValid; larger files go straight to install.
		if (fileSize < 1 * 1024 * 1024) {
			if (fragment.loadingDialog != null) { 
				fragment.loadingDialog.dismiss();
				fragment.loadingDialog = null;
			}

			boolean validUpgradeApk = AppInstallUtil.isApkValid(file.toString());

			if (!validUpgradeApk) {
				file.delete();

				// Characters 12 to 15 are 浏览器 in this message.
				fragment.showErrorMessage("升级地址异常，请反馈或去浏览器下载！", 12, 15);
				return;
			}
		}

		// The redownload button is reused as the install button.
		fragment.redownloadButton.setVisibility(View.VISIBLE);
		fragment.redownloadButton.setText("安装");

		ApkInstaller8.checkIsAndroidO(fragment.that, file.toString());

		// The media scanner broadcast makes the downloaded file show up in media and file
		// listings.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(file));
		fragment.that.sendBroadcast(intent);
	}
}
