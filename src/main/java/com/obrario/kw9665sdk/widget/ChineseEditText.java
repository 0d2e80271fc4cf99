/*
 * A ClearEditText, clear icon included, whose keyboard input passes through
 * ChineseInputConnection, so that only text made wholly of Chinese characters is committed.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class ChineseEditText extends ClearEditText {

    public ChineseEditText(Context context) {
        super(context);
    }

    public ChineseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChineseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Only text coming from an input method goes through the wrapper; setText called from code
        // is not filtered.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new ChineseInputConnection(this, connection, false);
    }

}
