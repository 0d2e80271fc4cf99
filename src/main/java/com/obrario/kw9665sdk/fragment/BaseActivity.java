/*
 * Base screen that nests a subclass's content layout inside a shared outer frame with a title bar.
 * The superclass is expected to have inflated getLayoutResId into rootView; initView then inflates
 * getContentLayoutId into that frame's container. Subclasses call setupTitle afterwards to wire
 * the back and close controls.
 */
package com.obrario.kw9665sdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;

public abstract class BaseActivity extends KWSdkFragment {

    protected TextView titleView;

    protected void setupTitle(String title) {
        ImageView backView = (ImageView) findViewById(R.id.iv_htwbbg_back);
        titleView = (TextView) findViewById(R.id.tv_htwbbg_title);
        TextView closeView = (TextView) findViewById(R.id.tv_htwbbg_bgame);
        // An empty or null title keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        backView.setOnClickListener(new BaseBackListener(this));
        closeView.setOnClickListener(new BaseCloseListener(this));
    }

    public abstract int getContentLayoutId();

    public int getLayoutResId() {
        return R.layout.kw9665_lay_outer;
    }

    public void initView() {
        ViewGroup fl = (ViewGroup) rootView.findViewById(R.id.fl_outer_container);
        View.inflate(that, getContentLayoutId(), fl);
    }

    @Override
    public void onResume() {
        FgmtFactory.centerWindow(that);
        super.onResume();
    }

}
