/*
 * Base for the account pages. setupTitleBar wires the shared back and close icons and an optional
 * title. onResume resizes the host window to a centred square before calling super.
 */
package com.obrario.kw9665sdk.h5.account;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.fragment.FgmtFactory;

public abstract class BaseFragment extends KWSdkFragment {
    /**
     * Assigned only in setupTitleBar and null until a subclass calls it; BindPhoneFragment writes
     * to it after that call.
     */
    protected TextView titleView;

    protected void setupTitleBar(String title, boolean showBackBtn) {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_kwh5_main_back);
        titleView = (TextView) findViewById(R.id.tv_kwh5_main_title);
        // A null or empty title leaves the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        ivBack.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_kwh5_main_close).setOnClickListener(new CloseClickListener(this));
        // When false, the back icon keeps whatever visibility the layout gives it.
        if (showBackBtn) {
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        Window window = that.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Square window sized by the shorter screen side, at most 340dp
        int width;
        if (size.x > size.y) {
            width = size.y;
        } else {
            width = size.x;
        }
        int maxSide = DisplayUtil.dip2px(that, 340.0F);
        // Example: at 1080x1920 with density 3, 340dp is 1020px and the shorter side 1080 is
        // larger, so the window is 1020x1020. At 600x1024 with density 2, 340dp is 680px and 600
        // is smaller, so the side becomes 600 minus 40, giving 560x560.
        if (width >= maxSide) {
            lp.width = maxSide;
            lp.height = maxSide;
        } else {
            width = width - DisplayUtil.dip2px(that, 20.0F);
            lp.height = width;
            lp.width = width;
        }
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The refresh runs after the new attributes are applied.
        FgmtFactory.refreshWindow(that);
        super.onResume();
    }
}
