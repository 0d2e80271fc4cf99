/*
 * Handles the gift-list response for GiftFragment by writing into that fragment's package-visible
 * views.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.adapter.GiftAdapter;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.GameGiftInfoRes;

class GiftInfoCallback extends EasyCallback<GameGiftInfoRes> {
    final GiftFragment giftFragment;

    GiftInfoCallback(GiftFragment giftFragment, String ajaxTag, Class<GameGiftInfoRes> clazz) {
        super(ajaxTag, clazz);
        this.giftFragment = giftFragment;
    }

    @Override
    public void onError(Throwable t, boolean strMsg) {
        // On a failed request the spinner is hidden but the loading layout stays, now showing the
        // failure text.
        super.onError(t, strMsg);
        giftFragment.loadingBar.setVisibility(View.GONE);
        giftFragment.emptyView.setText("加载失败");
        giftFragment.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(GameGiftInfoRes res) {
        // Success needs code 1 and a count above zero. A response with code 1 and num 0 shows the
        // no-gift message rather than an empty list. The header count is taken from num.
        if (1 == res.getCode() && res.getData().getNum() > 0) {
            giftFragment.loadingLayout.setVisibility(View.GONE);

            giftFragment.showAppInfo();
            giftFragment.totalCountView.setText("共有礼包:" + res.getData().getNum() + "款");
            giftFragment.giftListView.setAdapter(new GiftAdapter(giftFragment.that, res.getData().getSendnumber_list()));
        } else {
            giftFragment.loadingBar.setVisibility(View.GONE);
            giftFragment.emptyView.setText("抱歉，暂无礼包");
            giftFragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
