/*
 * Base for full-screen list screens: setupTitle wires a back control to onBackPressed and a close
 * control that finishes the host activity, and every resume stretches the host window to fill the
 * screen and locks it to sensor portrait.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;

public abstract class BaseListFragment extends KWSdkFragment {
    protected TextView titleView;

    protected void setupTitle(String title) {
        ImageView backView = (ImageView) findViewById(R.id.iv_htwbbg_back);
        titleView = (TextView) findViewById(R.id.tv_htwbbg_title);
        TextView closeView = (TextView) findViewById(R.id.tv_htwbbg_bgame);
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        backView.setOnClickListener(new ListBackListener(this));
        closeView.setOnClickListener(new ListCloseListener(this));
    }

    @Override
    public void onResume() {
        Window window = that.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions are reset on each resume, not just the first, before the superclass
        // resume runs.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        try {
            // The orientation is requested only when it differs, so an already-portrait window is
            // not asked again; any exception from the request is logged instead of breaking the
            // resume.
            if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT != that.getRequestedOrientation()) {
                that.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            Log.w("setRequestedOrientation", "setRequestedOrientation：" + e);
        }
        super.onResume();
    }
}
