/*
 * Handles the server reply for WebPageFragment. When the result is 1, it picks the URL that
 * matches outer.from (1, 3 or 5). If that URL is the "暂未开通" placeholder it reveals noneText;
 * otherwise it loads the URL into the web view.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.KfAndActionResInfo;

class KfAndActionRequest extends EasyCallback<KfAndActionResInfo> {

	final WebPageFragment outer;

	KfAndActionRequest(WebPageFragment frm, String ajaxTag, Class clazz) {
		super(ajaxTag, clazz);
		outer = frm;
	}

	@Override
	public void onResult(KfAndActionResInfo result) {
		String url = null;
		if (1 == result.getResult()) {
			if (1 == result.getResult()) {
				switch (outer.from) {
				case 1:
					url = result.getHurl().trim();
					break;
				case 3:
					url = result.getLurl().trim();
					break;
				case 5:
					url = result.getGurl().trim();
					break;

				default:
					break;
				}
				if ("暂未开通".equals(url)) {
					outer.noneText.setVisibility(View.VISIBLE);
				} else {
					outer.webView.loadUrl(url);
				}
			}
		}
	}
}
