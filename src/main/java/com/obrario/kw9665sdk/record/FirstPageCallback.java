/*
 * Handles the response to a record page's first order-list request and writes straight into the
 * owning PageItem's package-visible views and adapter. On success with a non-empty pay_info list,
 * it creates the adapter and only then registers the page as the load-more listener, so page 2
 * cannot be requested before page 1 is shown. A failure or empty result hides the progress bar and
 * shows the empty view.
 */
package com.obrario.kw9665sdk.record;

import android.view.View;

import com.obrario.kw9665sdk.adapter.OrderDetailAdapter;
import com.obrario.kw9665sdk.bean.OrderDetailInfoRes;
import com.obrario.kw9665sdk.bean.OrderDetailInfoRes.OrderDetail;
import com.obrario.kw9665sdk.callback.EasyCallback;

import java.util.List;

class FirstPageCallback extends EasyCallback<OrderDetailInfoRes> {
	final PageItem owner;
	FirstPageCallback(PageItem owner,String tag, Class clz){
		super (tag, clz);
		this.owner = owner;
	}
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		owner.loadingBar.setVisibility(View.GONE);
		owner.emptyView.setVisibility(View.VISIBLE);
		owner.emptyView.setText("加载失败...");
	}

	@Override
	public void onResult(OrderDetailInfoRes res) {
		owner.listView.resetFooter();
		owner.loadingBar.setVisibility(View.GONE);
		// Both the outer code and data.res must equal 1; anything else falls through to the empty
		// view.
		if(1 == res.getCode() && res.getData().getRes() == 1){
			List<OrderDetail> list = res.getData().getPay_info();
			if(list != null && list.size() > 0){
				owner.listView.setLoadMoreListener(owner);
				owner.adapter = new OrderDetailAdapter(owner.that,list);
				owner.listView.setAdapter(owner.adapter);
				return;
			}
		}
		owner.emptyView.setVisibility(View.VISIBLE);
	}
}
