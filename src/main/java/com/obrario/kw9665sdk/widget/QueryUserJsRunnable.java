/*
 * Passes the stored user info and channel info to the page by calling its queryuser JavaScript
 * function with six quoted arguments.
 */
package com.obrario.kw9665sdk.widget;

import com.obrario.gamesdk.plugin.KWChannelUtil;
import com.obrario.kw9665sdk.util.UserPrefs;

class QueryUserJsRunnable implements Runnable {
    QueryUserJsRunnable(KW9665JsInterface kw9665JsInterface) {
        this.jsInterface = kw9665JsInterface;
    }

    final KW9665JsInterface jsInterface;

    /**
     * 转义单引号JS字符串中的特殊字符
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the escapes added for quotes and line breaks are not
        // doubled again; a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void run() {
        String[] user = UserPrefs.getUserBasicInfo(jsInterface.webView.getContext());
        // The user fields go in the order 3, 1, 2, 0, followed by channel entries 0 and 2, so the
        // page's parameter order depends on these indexes.
        String js = "'" + escapeJs(user[3]) + "'," +
                "'" + escapeJs(user[1]) + "'," +
                "'" + escapeJs(user[2]) + "'," +
                "'" + escapeJs(user[0]) + "'," +
                "'" + escapeJs(KWChannelUtil.channelMsg[0]) + "'," +
                "'" + escapeJs(KWChannelUtil.channelMsg[2]) + "'";
        jsInterface.webView.loadUrl("javascript:queryuser(" + js + ")");
    }
}
