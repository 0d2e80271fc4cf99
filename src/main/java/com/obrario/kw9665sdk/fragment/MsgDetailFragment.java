/*
 * Shows one message in full. It reads the "UnReadMsgInfo" string array, records the message as
 * read, sets the title and renders the HTML body in a web view that is created in code and added
 * to a container. Back press calls startActivity(280), and onDestroy empties, detaches and
 * destroys the web view.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.dao.HaveReadMsgDao;
import com.obrario.kw9665sdk.widget.KW9665WebView;

public class MsgDetailFragment extends BaseActivity {

	private static final String TAG = MsgDetailFragment.class.getSimpleName();
	private WebView webView;

	@Override
	public int getContentLayoutId() {
		return R.layout.kw9665_lay_msg_detail;
	}

	@Override
	public void initView() {
		super.initView();
		String[] msgDetail = getIntent().getStringArrayExtra("UnReadMsgInfo");
		DebugLogUtil.i(TAG, msgDetail + "");
		HaveReadMsgDao readMsgDao = new HaveReadMsgDao(that);
		// The array must hold at least three entries: index 0 is what the read record stores, 1 is
		// the title and 2 is the HTML body.
		readMsgDao.markAsRead(msgDetail[0]);
		setupTitle(msgDetail[1]);
		ViewGroup wvContainer = (ViewGroup) findViewById(R.id.fl_wv_amd_content);
		webView = new KW9665WebView(that);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		wvContainer.addView(webView, layoutParams);

		webView.loadDataWithBaseURL(null, msgDetail[2], "text/html", "UTF-8",
				null);
	}

	@Override
	public void onBackPressed() {
		startActivity(280);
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
