/*
 * Once the post-registration notice finishes, this goes through the callback's owning manager to
 * exitActivity, which dismisses loading, finishes the given activity and calls the SDK's pre-login
 * hook.
 */
package com.obrario.kw9665sdk.fgmt.login;

import android.app.Activity;

import com.obrario.kw9665sdk.notice.OnFinishListener;

class FinishCallback implements OnFinishListener {
    private final Activity activity;
    final LoginRegistCallback parent;

    FinishCallback(LoginRegistCallback parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        parent.owner.exitActivity(activity);
    }
}
