/*
 * Shows a login notice built from the "loginNotice" string array, either as a single
 * Picasso-loaded picture (type "2") or as HTML in a web view with a title and an optional details
 * link. ustatus decides how the notice closes: for "2", only the close text shows, and both it and
 * back press finish the host and exit the game; otherwise a close icon only finishes the host.
 * Details or picture taps open the URL in the SDK web screen (jump type "2") or in a browser.
 * onDestroy reports login success to the SDK.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.NoticeInfo;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.widget.KW9665WebView;
import com.squareup.picasso.Picasso;

public class NoticeFragment extends KWSdkFragment implements View.OnClickListener {

	private ImageView closeImage, noticeImage;
	private TextView closeText, detailsText;
	private WebView webView;
	private NoticeInfo notice;
	ProgressBar imageLoadingBar;

	@Override
	public int getLayoutResId() {
		// Returns 0 because onCreateView inflates one of two layouts itself.
		return 0;
	}

	@Override
	public void initView() {

	}

	@Override
	public void onBackPressed() {
		if (notice != null && "2".equals(notice.getUstatus())) {
			that.finish();
			KWSdk.getInstance().exitGame();
		} else {
			that.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeImage) {
			that.finish();
		} else if (v == closeText) {
			that.finish();
			KWSdk.getInstance().exitGame();
		} else if (v == detailsText || v == noticeImage) {

			// notice is assigned in onCreateView before any view gets this listener, so it is
			// non-null here.
			if ("2".equals(notice.getJumpType())) {
				Intent intent = new Intent();
				// From 7 makes WebPageFragment load goUrl directly and use noticeTitle as the
				// title, with "公告详情" as the fallback when the title is empty.
				intent.putExtra("from", 7);
				intent.putExtra("goUrl", notice.getUrl());
				intent.putExtra(
						"noticeTitle",
						TextUtils.isEmpty(notice.getTitle()) ? "公告详情" : notice
								.getTitle());
				FgmtFactory.startFragment(that, 230, intent);
			} else {
				ActionUtils.openBrowser(that, notice.getUrl());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		String[] noticeInfo = getIntent().getStringArrayExtra("loginNotice");

		notice = new NoticeInfo(noticeInfo);
		String url = notice.getUrl();

		if ("2".equals(notice.getType())) {
			// A non-null rootView is reused, so inflation and view lookups run once, while the
			// close-mode setup below runs on every call.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.kw9665_lay_notice_only_pic,
						container, false);
				closeImage = (ImageView) findViewById(R.id.iv_dnop_close);
				closeText = (TextView) findViewById(R.id.tv_notice_close);
				noticeImage = (ImageView) findViewById(R.id.iv_dnop_notice_pic);
				imageLoadingBar = (ProgressBar) findViewById(R.id.pb_dnop);

				Picasso.with(that).load(notice.getG_url())
						.into(noticeImage, new NoticeImageCallback(this));

				// The picture becomes clickable only when there is a URL to open.
				if (!TextUtils.isEmpty(url)) {
					noticeImage.setOnClickListener(this);
				}
			}

		} else {
			if (rootView == null) {

				rootView = inflater.inflate(R.layout.kw9665_lay_notice, container,
						false);
				closeImage = (ImageView) findViewById(R.id.iv_htwd_delete);
				closeText = (TextView) findViewById(R.id.tv_notice_close);
				TextView noticeTitleText = (TextView) findViewById(R.id.tv_htwd_title);
				ViewGroup wvContainer = (ViewGroup) findViewById(R.id.fl_wv_dn_content);
				webView = new KW9665WebView(that);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				wvContainer.addView(webView, layoutParams);
				detailsText = (TextView) findViewById(R.id.tv_dn_details);
				webView.loadDataWithBaseURL(null, notice.getContent(),
						"text/html", "UTF-8", null);
				noticeTitleText.setText(notice.getTitle());
				if (TextUtils.isEmpty(url)) {
					detailsText.setVisibility(View.GONE);
				} else {
					detailsText.setVisibility(View.VISIBLE);
					detailsText.setOnClickListener(this);
				}
			}
		}

		// This runs after either branch, so both layouts must provide closeImage and closeText.
		if ("2".equals(notice.getUstatus())) {
			closeImage.setVisibility(View.INVISIBLE);
			closeText.setVisibility(View.VISIBLE);
			closeText.setOnClickListener(this);
		} else {
			closeImage.setVisibility(View.VISIBLE);
			closeText.setVisibility(View.INVISIBLE);
			closeImage.setOnClickListener(this);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			// 先从布局中移除再销毁WebView
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// Runs on destroy no matter which close path was taken, so every dismissal reaches the
		// SDK's login-success step.
		KWSdk.getInstance().loginSuccess();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		FgmtFactory.adjustWindow(that);
		super.onResume();
	}

}
