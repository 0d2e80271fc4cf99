/*
 * Shows a fixed notice that the account was signed in elsewhere, with a single confirm text. Both
 * that text and the Back key finish the hosting activity. onResume calls FgmtFactory.attach with
 * the host before the superclass resume.
 */
package com.obrario.kw9665sdk.fragment;

import android.widget.TextView;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;

public class SimpleWarnFragment extends KWSdkFragment {

    public int getLayoutResId() {
        return R.layout.kw9665_lay_simple_warn;
    }

    @Override
    public void onResume() {
        FgmtFactory.attach(that);
        super.onResume();
    }

    public void initView() {
        TextView contentView = (TextView) findViewById(R.id.tv_swdt_content);
        TextView knowView = (TextView) findViewById(R.id.tv_swdt_know);

        contentView.setText("账号在其它地方登陆，请退出游戏重新登录并注意账号安全！");
        knowView.setText("确     定");

        knowView.setOnClickListener(new SimpleWarnClickListener(this));
    }

    @Override
    public void onBackPressed() {
        that.finish();
    }
}
