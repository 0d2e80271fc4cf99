/*
 * Draws a partly transparent dark rounded rectangle filling the whole view behind its children.
 * Each constructor runs init, which sets the corner radius and the fill paint. onSizeChanged
 * builds the rectangle that onDraw fills, so the shape follows the view's current size.
 */
package com.k9.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.k9.abstractsdk.util.DisplayUtil;

class BackgroundLayout extends FrameLayout {

    private float radius;
	private Paint paint;
	private RectF rect;
	
    public BackgroundLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    	// Radius is 10dp.
    	radius = DisplayUtil.dip2px(getContext(), 10.0F);
    	// The string is in #AARRGGBB form, so this gives black with a leading alpha byte and not
    	// an opaque color.
    	setPaintColor(Color.parseColor("#b1000000"));
        // The view's own background is cleared so that only the rounded shape shows and the
        // corners stay see-through.
        setBackgroundColor(Color.TRANSPARENT);
    }
    /**
     * Replaces the paint object with a new solid fill in the given color; the change shows when
     * the view next redraws.
     */
    public void setPaintColor(int color) {
		paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Spans the view from its origin to its full width and height, so each resize rebuilds the
    	// shape to match the new bounds.
    	rect = new RectF(0, 0, w, h);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	canvas.drawRoundRect(rect, radius, radius, paint);
    }
    
}
