/*
 * Full-screen web page whose content depends on the "from" extra, which defaults to 1. From 7
 * loads goUrl under the notice title, from 5 loads the saved game-guide URL, and any other value
 * asks the server, with KfAndActionRequest choosing the URL. The "暂未开通" string marks a missing URL
 * and reveals noneText instead. Back press steps through web history first, then leaves by a route
 * chosen by from; onDestroy empties and destroys the web view.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.KfAndActionResInfo;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;

/**
 * 全屏显示网页
 */
public class WebPageFragment extends BaseWebActivity {
	int from;
	TextView noneText;

	private EasyCallback<KfAndActionResInfo> request = new KfAndActionRequest(
			this, "游戏活动or折扣", KfAndActionResInfo.class);

	@Override
	public int getLayoutResId() {
		return R.layout.kw9665_lay_port_full_screen_web;
	}

	@Override
	public void initView() {
		String title = "";
		from = getIntent().getIntExtra("from", 1);
		switch (from) {
		case 3:
			title = "充值助手";
			break;
		case 5:
			title = "游戏攻略";
			break;
		case 1:
			title = "游戏活动";
			break;
		case 7:
			title = getIntent().getStringExtra("noticeTitle");
			break;
		default:
			break;
		}
		// setupWebView must run first because every branch below, and the server callback, use
		// webView.
		setupWebView(title, R.id.fl_wv_apfsw, R.id.pb_apfsw);
		noneText = (TextView) findViewById(R.id.tv_apfsw_none);
		if (7 == from) {
			webView.loadUrl(getIntent().getStringExtra("goUrl"));
		} else if (5 == from) {
			// The default lets an unset preference take the same path as the placeholder string.
			String url = UserPrefs.getStringOrDefault(that, "gameGuideUrl", "暂未开通");
			if ("暂未开通".equals(url)) {

				noneText.setVisibility(View.VISIBLE);

			} else {
				webView.loadUrl(url.trim());
			}
		} else {
			// 游戏活动、充值助手的地址由服务器下发
			GameApi.getOpenServerActivity(request);
		}

	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			switch (from) {
			case 3:
				startActivity(240);
				break;
			case 5:
				// In simple-SDK mode the host is finished instead of calling startActivity(240).
				if (KWSdk.getInstance().isSimpleSdk) {
					that.finish();
				} else {

					startActivity(240);
				}
				break;
			case 1:
				startActivity(240);
				break;
			case 7:
				that.finish();
				break;
			default:
				break;
			}
		}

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

		super.onDestroy();
	}
}
