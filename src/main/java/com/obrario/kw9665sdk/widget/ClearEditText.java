/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. The view is its own focus listener and text watcher,
 * and these keep the icon in step. A focus change records the state and sets the icon; a text
 * change updates the icon only while focused. Whether a right compound drawable is present acts as
 * the visibility switch, and the touch handler reads that same slot.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.kw9665sdk.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private boolean focused;
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A right drawable declared in XML is reused as the icon; otherwise a built-in one is
        // loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.drawable.kw9665_img_clear_text);
        }

        // Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with whatever bounds the drawable already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        int padding = DisplayUtil.dip2px(context, 10);
        setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
        setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    protected void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        // Without focus the icon stays hidden, even when text is set from code.
        if (focused) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable != null) {
                // The hit zone is the icon strip, because getTotalPaddingRight adds the icon width
                // and drawable padding to the plain right padding. With width 500, padding 30 and
                // a 60 px icon, a tap with x between 410 and 470 clears the text.
                boolean touch = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();
                if (touch) {
                    // Clearing fires onTextChanged, which hides the icon again; the event still
                    // goes on to the superclass.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
