/*
 * Passes the stored role info to the page by calling its queryrole JavaScript function with four
 * quoted arguments.
 */
package com.obrario.kw9665sdk.widget;

import com.obrario.kw9665sdk.util.UserPrefs;

class QueryRoleJsRunnable implements Runnable {
    QueryRoleJsRunnable(KW9665JsInterface kw9665JsInterface) {
        this.jsInterface = kw9665JsInterface;
    }

    final KW9665JsInterface jsInterface;

    /**
     * 转义单引号JS字符串中的特殊字符
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the ones added for quotes and line breaks are not
        // doubled again; for example a'b becomes a\'b. A null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void run() {
        // The role array must hold at least four entries.
        String[] role = UserPrefs.getRoleInfo(jsInterface.webView.getContext());
        String js = "'" + escapeJs(role[0]) + "'," +
                "'" + escapeJs(role[1]) + "'," +
                "'" + escapeJs(role[2]) + "'," +
                "'" + escapeJs(role[3]) + "'";
        // Produces a call like queryrole('r0','r1','r2','r3') run in the page.
        jsInterface.webView.loadUrl("javascript:queryrole(" + js + ")");
    }
}
