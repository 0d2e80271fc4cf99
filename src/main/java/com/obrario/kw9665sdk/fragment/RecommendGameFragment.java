/*
 * Shows recommended games. initView connects the back arrow, finds the views and requests the
 * list, which RecommendGameRequest turns into an adapter or the no-data view. onResume consumes
 * the install name and package held in AppChangeReciver's static fields and updates the matching
 * row only if it is on screen.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.gamesdk.receiver.AppChangeReciver;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.adapter.RecommendGameAdapter;
import com.obrario.kw9665sdk.adapter.RecommendGameHolder;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.RecommendGameInfoRes;
import com.obrario.kw9665sdk.util.GameApi;

public class RecommendGameFragment extends BaseListFragment {

	protected static final String TAG = RecommendGameFragment.class
			.getSimpleName();
	RelativeLayout loadingLayout;
	ProgressBar loadingBar;
	TextView noDataView;
	ListView gameList;
	RecommendGameAdapter gameAdapter;
	private EasyCallback<RecommendGameInfoRes> request = new RecommendGameRequest(
			this, "推荐游戏", RecommendGameInfoRes.class);

	@Override
	public int getLayoutResId() {
		return R.layout.kw9665_lay_rec_game;
	}

	@Override
	public void initView() {
		View close = findViewById(R.id.iv_arg_back);
		close.setOnClickListener(new CloseClickListener(this));
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_agg_loading);
		loadingBar = (ProgressBar) findViewById(R.id.pb_agg_loading);
		noDataView = (TextView) findViewById(R.id.tv_agg_no_data);
		gameList = (ListView) findViewById(R.id.lv_arg);
		GameApi.getSpreadGame(request);
	}

	/**
	 * Hides the spinner and shows the empty message; the request callback calls it when no games
	 * come back.
	 */
	final void showNoData() {
		loadingBar.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		startActivity(240);
	}

	@Override
	public void onResume() {
		if (AppChangeReciver.installGameName != null && gameAdapter != null) {
			// installGameName is cleared right after lookup, so an install is applied on one
			// resume only, even when its row is missing or off screen.
			int position = gameAdapter
					.findPositionByTitle(AppChangeReciver.installGameName);
			AppChangeReciver.installGameName = null;
			if (-1 != position) {
				// getChildAt indexes visible children, so the adapter position is offset by the
				// first visible position; for example, position 7 with first visible 5 gives child
				// 2. An off-screen row returns null and is skipped.
				View row = gameList
						.getChildAt(position - gameList.getFirstVisiblePosition());
				if (row != null) {
					RecommendGameHolder holder = (RecommendGameHolder) row.getTag();
					if (AppChangeReciver.installPackageName != null) {
						holder.updatePackageName(AppChangeReciver.installPackageName);
						AppChangeReciver.installPackageName = null;
					}
					holder.showOpenLabel();
				}
			}
		}
		super.onResume();
	}
}
