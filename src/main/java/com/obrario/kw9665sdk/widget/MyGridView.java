/*
 * A GridView measured with an effectively unbounded height, so it takes the full height of all its
 * rows instead of scrolling. The public inMeasure flag is true from onMeasure until the next
 * onLayout.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean inMeasure;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        inMeasure = true;
        // Shifting right by 2 keeps the size within the 30 bits that MeasureSpec leaves beside its
        // two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

}
