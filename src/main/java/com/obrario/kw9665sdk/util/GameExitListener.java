/*
 * Left "确认退出" handler of the game-exit prompt. It dismisses the dialog, finishes the activity, and
 * then asks the KWSdk singleton to exit the game, in that order.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.obrario.kw9665sdk.out.KWSdk;

class GameExitListener implements View.OnClickListener {

    private final AlertDialog builder;
    private final Activity activity;

    GameExitListener(AlertDialog builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        activity.finish();
        KWSdk.getInstance().exitGame();
    }
}
