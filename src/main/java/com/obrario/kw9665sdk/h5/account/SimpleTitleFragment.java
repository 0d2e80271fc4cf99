/*
 * Base for pages with the simple title bar. setTitle writes into that bar's title view, and
 * onResume prepares and refreshes the host window through FgmtFactory before calling super.
 */
package com.obrario.kw9665sdk.h5.account;

import android.widget.TextView;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.fragment.FgmtFactory;

public abstract class SimpleTitleFragment extends KWSdkFragment {
    protected void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_hlwd_title);
        tvTitle.setText(title);
    }

    @Override
    public void onResume() {
        FgmtFactory.prepareWindow(that);
        FgmtFactory.refreshWindow(that);
        super.onResume();
    }
}
