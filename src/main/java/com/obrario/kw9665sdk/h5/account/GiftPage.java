/*
 * Screen listing game gift packs. initView binds the views, shows the loading layout and asks
 * GameApi for the list, passing a GiftCallback that fills or empties the page. Back finishes the
 * host activity.
 */
package com.obrario.kw9665sdk.h5.account;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.GameGiftInfoRes;
import com.obrario.kw9665sdk.util.GameApi;

public class GiftPage extends BaseFragment {
    protected static final String TAG = GiftPage.class.getSimpleName();

    /**
     * Package-private so GiftCallback can change these views directly.
     */
    RelativeLayout loadingLayout;
    ProgressBar loadingBar;
    TextView emptyText;
    ListView giftList;

    /**
     * Built with the page, before initView, but it only touches the view fields once a response
     * arrives for the request initView sends after binding them.
     */
    private EasyCallback<GameGiftInfoRes> giftCallback = new GiftCallback(this, "礼包信息", GameGiftInfoRes.class);

    /**
     * Leaves loadingLayout visible and hides only the progress bar, unlike the success path, which
     * hides the whole layout.
     */
    final void showEmptyState() {
        loadingBar.setVisibility(View.GONE);
        emptyText.setText("抱歉，暂无礼包");
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.k9h5_lay_gift;
    }

    @Override
    public void initView() {
        setupTitleBar("游戏礼包", false);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_agg_loading);
        loadingBar = (ProgressBar) findViewById(R.id.pb_agg_loading);
        emptyText = (TextView) findViewById(R.id.tv_agg_no_data);
        giftList = (ListView) findViewById(R.id.lv_agg_gift);
        loadingLayout.setVisibility(View.VISIBLE);
        GameApi.getSendNumber(giftCallback);
    }

    @Override
    public void onBackPressed() {
        that.finish();
    }
}
