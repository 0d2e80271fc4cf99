/*
 * Downloads a game update. The game name and URL come from the intent, and the download starts
 * through KWSdkDownloadService with UpdateDownloadCallback. That callback writes progress into
 * this fragment's package-private views and loading dialog. Back presses are ignored, and leaving
 * the view cancels the download. Errors appear with a clickable span and the redownload button.
 */
package com.obrario.kw9665sdk.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.gamesdk.interf.GameDownloadCallback;
import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.gamesdk.service.KWSdkDownloadService;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.util.DialogUtils;

import org.xutils.common.Callback;

public class UpdateFragment extends KWSdkFragment {

	protected static final String TAG = UpdateFragment.class.getSimpleName();

	String gameName;
	String updateUrl;

	TextView stateText;
	ProgressBar progressBar;
	TextView progressText;
	TextView fileSizeText;
	Button redownloadButton;

	DefaultLoadingDlg loadingDialog;

	/**
	 * Holds the download handle so that onDestroyView can cancel it.
	 */
	private Callback.Cancelable downloadTask;
	GameDownloadCallback downloadCallback = new UpdateDownloadCallback(this);

	/**
	 * Left empty so back cannot leave the screen during an update.
	 */
	@Override
	public void onBackPressed() {
	}

	public int getLayoutResId() {
		return R.layout.kw9665_lay_update;
	}

	public void initView() {
		gameName = getIntent().getStringExtra("gameName");
		updateUrl = getIntent().getStringExtra("updateUrl");

		stateText = (TextView) findViewById(R.id.tv_dd_state);
		progressBar = (ProgressBar) findViewById(R.id.pb_dd);
		progressText = (TextView) findViewById(R.id.tv_dd_progress);
		fileSizeText = (TextView) findViewById(R.id.tv_dd_file_size);
		redownloadButton = (Button) findViewById(R.id.bt_dd_redownload);

		// The download starts before the loading dialog exists. The callbacks check the dialog for
		// null before dismissing it.
		downloadTask = KWSdkDownloadService.getGameUpdater()
				.downloading(gameName, updateUrl, downloadCallback);

		loadingDialog = DialogUtils.showLoadingDialog(that, "请求中...");

		redownloadButton.setOnClickListener(new ApkDownloadClickListener(this));
	}

	@Override
	public void onDestroyView() {
		// The download is cancelled so it does not keep running or call back into a destroyed
		// view.
		if (downloadTask != null) {
			downloadTask.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		FgmtFactory.setupWindow(that);
		FgmtFactory.setupUpdateWindow(that);
		super.onResume();
	}

	/**
	 * startIndex is inclusive and endIndex is exclusive. LinkMovementMethod is needed for taps on
	 * the span to register.
	 */
	final void showErrorMessage(String msg, int startIndex, int endIndex) {
		SpannableString text = new SpannableString(msg);
		text.setSpan(new UrlClickableSpan(this), startIndex, endIndex,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		stateText.setText(text);
		stateText.setMovementMethod(LinkMovementMethod.getInstance());
		redownloadButton.setVisibility(View.VISIBLE);
	}
}
