package com.obrario.gamesdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrario.kw9665sdk.fragment.FgmtFactory;

/**
 * One SDK screen, shown by the host Activity (FgmtFactory) for its tag.
 */
public abstract class KWSdkFragment extends Fragment {
    /**
     * The host Activity.
     */
    public Activity that;
    protected View rootView;
    private Intent intent;

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void onBackPressed();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        that = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            initView();
        }
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The extras this screen was opened with.
     */
    public Intent getIntent() {
        return intent != null ? intent : that.getIntent();
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Replaces this screen with the one for the tag.
     */
    public void startActivity(int tag) {
        startActivity(tag, null);
    }

    public void startActivity(int tag, Intent extras) {
        FgmtFactory.replace(that, tag, extras);
    }
}
