/*
 * A SpinView that shows the juhua loading drawable, and DefaultLoadingDlg uses it as its spinner.
 * It overrides setLoadingView to supply that image.
 */
package com.obrario.kw9665sdk.loadingview;

import android.content.Context;
import android.util.AttributeSet;

import com.k9.loadingview.SpinView;
import com.obrario.kw9665sdk.R;

public class InnerSpinView extends SpinView {

    public InnerSpinView(Context context) {
        super(context);
    }

    public InnerSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setLoadingView() {
        setImageResource(R.drawable.kw9665_img_juhua_loading);
    }
}
