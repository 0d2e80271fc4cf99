/*
 * A SpinView that shows the autologin loading drawable. It overrides setLoadingView to supply that
 * image, and both constructors only pass their arguments through.
 */
package com.obrario.kw9665sdk.loadingview;

import android.content.Context;
import android.util.AttributeSet;

import com.k9.loadingview.SpinView;
import com.obrario.kw9665sdk.R;

public class InnerSpinGrayView extends SpinView {
    public InnerSpinGrayView(Context context) {
        super(context);
    }

    public InnerSpinGrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setLoadingView() {
        setImageResource(R.drawable.kw9665_img_loading_autologin);
    }
}
