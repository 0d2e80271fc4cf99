/*
 * Handles responses to PageItem's load-more requests and appends rows to the adapter that
 * FirstPageCallback built. PageItem increments page before each request. On an error, or on an
 * unsuccessful or empty reply, this callback decrements it back, so the next scroll asks for the
 * same page again.
 */
package com.obrario.kw9665sdk.record;

import com.obrario.kw9665sdk.bean.OrderDetailInfoRes;
import com.obrario.kw9665sdk.bean.OrderDetailInfoRes.OrderDetail;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.util.ActionUtils;

import java.util.List;

class LoadMoreCallback extends EasyCallback<OrderDetailInfoRes> {
	final PageItem owner;

	LoadMoreCallback(PageItem owner, String tag, Class clz) {
		super(tag, clz);
		this.owner = owner;
		
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		// For example, if the page 3 request fails, page returns to 2 and the next scroll requests
		// 3 again.
		owner.page--;
		owner.listView.resetFooter();
		ActionUtils.showShortToast("加载更多失败！");
	}

	@Override
	public void onResult(OrderDetailInfoRes res) {
		
		if (1 == res.getCode() && res.getData().getRes() == 1) {
			List<OrderDetail> list = res.getData().getPay_info();
			if (list != null && list.size() > 0) {
				owner.listView.resetFooter();
				owner.adapter.addData(list);
				return;
			}
		}
		owner.page--;
		ActionUtils.showShortToast(res.getMsg());
		// The server message is shown first, then the footer switches to no-more-data.
		owner.listView.showNoMoreData();
	}
}
