/*
 * Posted by the script bridge to dial a number through ActionUtils on the main thread. It falls
 * back to a built-in number when the page passes null or an empty string.
 */
package com.obrario.kw9665sdk.widget;

import android.text.TextUtils;

import com.obrario.kw9665sdk.util.ActionUtils;

class KeFuPhoneRunnable implements Runnable {
    final KW9665JsInterface jsInterface;
    private final String phone;

    KeFuPhoneRunnable(KW9665JsInterface jsInterface, String phone) {
        this.jsInterface = jsInterface;
        this.phone = phone;
    }

    @Override
    public void run() {
        ActionUtils.dialPhone(jsInterface.webView.getContext(), TextUtils.isEmpty(phone) ? "4001234567" : phone);
    }
}
