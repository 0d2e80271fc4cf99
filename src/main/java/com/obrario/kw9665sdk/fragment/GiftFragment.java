/*
 * Shows this game's gift packs. initView shows a loading layout and requests the list.
 * GiftInfoCallback then either hides that layout, fills the header through showAppInfo and sets
 * the list adapter, or keeps the layout up with its spinner hidden and a message in emptyView.
 * Back goes to page 240.
 */
package com.obrario.kw9665sdk.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.GameGiftInfoRes;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;

public class GiftFragment extends BaseListFragment {

    protected static final String TAG = GiftFragment.class.getSimpleName();

    RelativeLayout loadingLayout;
    ProgressBar loadingBar;
    TextView emptyView;
    private ImageView gameIconView;
    private TextView gameNameView;
    TextView totalCountView;

    ListView giftListView;

    /**
     * Its response writes into the package-visible views below, so those must be found in initView
     * before the request is sent.
     */
    private EasyCallback<GameGiftInfoRes> giftCallback = new GiftInfoCallback(this, "礼包信息", GameGiftInfoRes.class);

    /**
     * Fills the header with this app's own icon and the stored title. If an exception is thrown,
     * it is printed and the header may be left only partly filled.
     */
    final void showAppInfo() {
        try {
            Drawable appIcon = that.getPackageManager().getApplicationIcon(that.getPackageName());
            if (appIcon != null)
                gameIconView.setImageDrawable(appIcon);

            // The game name comes from the "title" preference; if none is stored the name view
            // shows whatever getString returns.
            String gname = UserPrefs.getString(that, "title");
            gameNameView.setText(gname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLayoutResId() {
        return R.layout.kw9665_lay_game_gift;
    }

    public void initView() {
        setupTitle("游戏礼包");

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_agg_loading);
        loadingBar = (ProgressBar) findViewById(R.id.pb_agg_loading);
        emptyView = (TextView) findViewById(R.id.tv_agg_no_data);
        gameIconView = (ImageView) findViewById(R.id.iv_agg_game_icon);
        gameNameView = (TextView) findViewById(R.id.tv_agg_gname);
        totalCountView = (TextView) findViewById(R.id.tv_agg_total_count);
        giftListView = (ListView) findViewById(R.id.lv_agg_gift);

        // The loading layout stays visible until the callback answers; only a successful response
        // hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        GameApi.getSendNumber(giftCallback);
    }

    @Override
    public void onBackPressed() {
        startActivity(240);
    }

}
