/*
 * Closes the rule dialog when its button is clicked, which also tears down its web view.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

class RuleCloseClickListener implements View.OnClickListener {
    RuleCloseClickListener(GameRuleDialog gameRuleDialog) {
        this.dialog = gameRuleDialog;
    }

    final GameRuleDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
