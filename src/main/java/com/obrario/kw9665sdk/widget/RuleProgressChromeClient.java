/*
 * Forwards the rule page's loading progress to the dialog's progress bar.
 */
package com.obrario.kw9665sdk.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RuleProgressChromeClient extends WebChromeClient {
    RuleProgressChromeClient(GameRuleDialog gameRuleDialog) {
        this.dialog = gameRuleDialog;
    }

    final GameRuleDialog dialog;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100.
        dialog.progressBar.setProgress(newProgress);
    }
}
