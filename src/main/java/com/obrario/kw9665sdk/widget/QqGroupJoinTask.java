/*
 * Runnable that opens a QQ chat through the JS interface's WebView context. It maps the join type
 * string to an int, and replaces a null or empty key with a fixed fallback number.
 */
package com.obrario.kw9665sdk.widget;

import android.text.TextUtils;
import android.util.Log;

import com.obrario.kw9665sdk.util.ActionUtils;

class QqGroupJoinTask implements Runnable {

    final KW9665JsInterface jsInterface;
    private final String qqKey;
    private final String joinType;

    QqGroupJoinTask(KW9665JsInterface jsInterface, String qqKey, String joinType) {
        this.jsInterface = jsInterface;
        this.qqKey = qqKey;
        this.joinType = joinType;
    }

    @Override
    public void run() {
        Log.i("test", "内容："+qqKey+"--类型："+joinType);
        int type = 0;
        // Only the exact string "0" gives type 0; null, "1" or any other value gives type 1.
        if (!"0".equals(joinType)) {
            type = 1;
        }
        ActionUtils.openQqChat(jsInterface.webView.getContext(), TextUtils.isEmpty(qqKey) ? "123456789" : qqKey, type);
    }

}
