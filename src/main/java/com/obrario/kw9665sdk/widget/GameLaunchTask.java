/*
 * Runnable that opens WeChat with the given game name through the JS interface's WebView context,
 * using a fixed account name when the name is null or empty.
 */
package com.obrario.kw9665sdk.widget;

import android.text.TextUtils;

import com.obrario.kw9665sdk.util.ActionUtils;

class GameLaunchTask implements Runnable {

    final KW9665JsInterface jsInterface;
    private final String gameName;

    GameLaunchTask(KW9665JsInterface jsInterface, String gameName) {
        this.jsInterface = jsInterface;
        this.gameName = gameName;
    }

    @Override
    public void run() {
        ActionUtils.openWeChat(jsInterface.webView.getContext(), TextUtils.isEmpty(gameName) ? "example_account" : gameName);
    }

}
