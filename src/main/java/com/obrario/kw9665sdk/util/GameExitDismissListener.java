/*
 * Right "继续认证" handler of the game-exit prompt: it only dismisses the dialog and leaves the
 * activity open.
 */
package com.obrario.kw9665sdk.util;

import android.app.AlertDialog;
import android.view.View;

class GameExitDismissListener implements View.OnClickListener {

    private final AlertDialog builder;

    GameExitDismissListener(AlertDialog builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
