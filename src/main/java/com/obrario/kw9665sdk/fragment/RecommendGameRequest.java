/*
 * Handles the recommended-games reply. Code 1 with a non-empty list hides the loading layout and
 * puts a new adapter on the fragment's list; every other reply falls through to showNoData.
 * Network errors show a failure text and a short toast.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.adapter.RecommendGameAdapter;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.RecommendGameInfoRes;
import com.obrario.kw9665sdk.util.ActionUtils;

import java.util.List;

class RecommendGameRequest extends EasyCallback<RecommendGameInfoRes> {

	final RecommendGameFragment outer;

	RecommendGameRequest(RecommendGameFragment frm, String ajaxTag, Class clazz) {
		super(ajaxTag, clazz);
		outer = frm;
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {

		super.onError(e, isOnCallback);

		outer.loadingBar.setVisibility(View.GONE);
		outer.noDataView.setVisibility(View.VISIBLE);
		outer.noDataView.setText("加载失败...");
		ActionUtils.showShortToast("加载异常！");
	}

	@Override
	public void onResult(RecommendGameInfoRes bean) {
		if (1 == bean.getCode()) {
			List<RecommendGameInfoRes.RecommendGame> gameList = bean.getData()
					.getData();
			if (gameList != null && gameList.size() > 0) {
				outer.loadingLayout.setVisibility(View.GONE);
				// The adapter is kept on the fragment because onResume uses it to find rows after
				// an install.
				outer.gameAdapter = new RecommendGameAdapter(outer.that,
						gameList);
				outer.gameList.setAdapter(outer.gameAdapter);
				return;
			}
		}

		outer.showNoData();
	}
}
