/*
 * Wraps the view's input connection and lets commitText through only when the committed text
 * consists entirely of CJK unified ideographs.
 */
package com.obrario.kw9665sdk.widget;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class ChineseInputConnection extends InputConnectionWrapper implements InputConnection {

    final ChineseEditText owner;

    public ChineseInputConnection(ChineseEditText edit, InputConnection connection, boolean mutable) {
        super(connection, mutable);
        owner = edit;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        String content = text.toString();
        // The whole string must match, and + needs at least one character. So "中a" or an empty
        // commit is dropped whole and reports false.
        if (!content.matches("[\u4E00-\u9FA5]+")) {
            return false;
        }
        return super.commitText(text, newCursorPosition);
    }


}
