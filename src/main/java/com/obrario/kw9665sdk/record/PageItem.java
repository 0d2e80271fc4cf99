/*
 * A fragment that shows one paged list of order records, either consumption or recharge depending
 * on the "type" argument. initView looks up the views and requests page 1 through GameApi with
 * firstPageCallback. Once that succeeds, the list view calls onLoadMore, which increments page and
 * requests the next one with loadMoreCallback. Both callbacks share this fragment's page counter,
 * views and adapter through package-private fields, so initView must assign the views before any
 * response arrives.
 */
package com.obrario.kw9665sdk.record;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.adapter.OrderDetailAdapter;
import com.obrario.kw9665sdk.bean.OrderDetailInfoRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.widget.LoadMoreListView;
import com.obrario.kw9665sdk.widget.OnLoadMoreListener;

import java.util.Map;
import java.util.TreeMap;

public class PageItem extends KWSdkFragment implements OnLoadMoreListener {

	private static final String TAG = PageItem.class.getSimpleName();
	/**
	 * The last page requested; the load-more callback rolls it back on failure.
	 */
	int page = 1;
	TextView emptyView;
	ProgressBar loadingBar;
	LoadMoreListView listView;
	OrderDetailAdapter adapter;
	/**
	 * True when type is "xiaofei", which selects order type 2; any other value selects 1.
	 */
	private boolean isXiaofei;

	public static PageItem newInstance(Bundle args) {
		PageItem fragment = new PageItem();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.kw9665_lay_xiaofei_record;
	}

	/**
	 * Field initializers run at construction, before initView, so both callbacks exist when the
	 * first request is made.
	 */
	private EasyCallback<OrderDetailInfoRes> firstPageCallback = 
			new FirstPageCallback(this, "消费充值记录", OrderDetailInfoRes.class);

	private EasyCallback<OrderDetailInfoRes> loadMoreCallback = 
			new LoadMoreCallback(this, "加载更多",
					OrderDetailInfoRes.class);

	@Override
	public void initView() {
		Bundle bundle = getArguments();
		String type = bundle.getString("type");
		isXiaofei = "xiaofei".equals(type);
		DebugLogUtil.i(TAG, bundle.getString("type"));
		
		loadingBar = (ProgressBar) findViewById(R.id.pb_fr_loading);
		emptyView = (TextView) findViewById(R.id.tv_fr_no_data);
		listView = (LoadMoreListView) findViewById(R.id.lv_fr_data);
		// Uses type 2 for "xiaofei" and 1 for anything else, including a missing type.
		GameApi.getOrderList(that,isXiaofei? 2: 1, page, firstPageCallback);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so that the callback can roll it back.
		page++;
		Map<String, String> paramsMap = new TreeMap<String, String>();
		paramsMap.put("page", String.valueOf(page));
		GameApi.getOrderList(that, isXiaofei? 2: 1, page, loadMoreCallback);
	}

}
