/*
 * Handles the gift-list response for a GiftPage by writing straight into the page's views. A
 * failed request hides the spinner and shows a load-failure message. Code 1 with a positive count
 * hides the loading layout and fills the list. Any other code, or a count of zero or less, falls
 * back to the page's empty state.
 */
package com.obrario.kw9665sdk.h5.account;

import android.view.View;

import com.obrario.kw9665sdk.adapter.GiftAdapter;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.GameGiftInfoRes;

class GiftCallback extends EasyCallback<GameGiftInfoRes> {

    final GiftPage page;

    GiftCallback(GiftPage page, String formatAPIName, Class<GameGiftInfoRes> clasz) {
        super(formatAPIName, clasz);
        this.page = page;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        page.loadingBar.setVisibility(View.GONE);
        page.emptyText.setText("加载失败");
        page.emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(GameGiftInfoRes result) {
        if (1 == result.getCode()) {
            if (result.getData().getNum() > 0) {
                page.loadingLayout.setVisibility(View.GONE);
                page.giftList.setAdapter(new GiftAdapter(page.that,result.getData().getSendnumber_list()));
            } else {
                page.showEmptyState();
            }
        } else {
            page.showEmptyState();
        }
    }

}
