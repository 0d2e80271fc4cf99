/*
 * Shows an image turned about its center by the rotation field, in degrees. Attaching to a window
 * sets running and posts the spinner built in init, and detaching clears running. Subclasses can
 * override setLoadingView to change the image.
 */
package com.k9.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obrario.kw9665sdk.R;

public class SpinView extends ImageView {

    boolean running;
    float rotation;

    public SpinView(Context context) {
        super(context);
        init();
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    	setLoadingView();
        // The SpinRunnable holds this view; posting it starts the loop.
        spinner = new SpinRunnable(this);
    }

    /**
     * Chooses the image that spins; subclasses pick another one.
     */
    protected void setLoadingView() {
    	setImageResource(R.drawable.kw9665_img_juhua_loading);
    }

    @Override
    protected void onDraw(Canvas c) {
        // The rotation must come before super.onDraw so the image is painted onto the turned
        // canvas; the pivot uses integer halves, so a 49 px wide view pivots at x 24.
        c.rotate(rotation, this.getWidth() / 2, this.getHeight() / 2);
        super.onDraw(c);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        // post queues the spinner on the view's UI thread, and the same instance from init is
        // posted again on each attach.
        this.post(spinner);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }
    
    

    private Runnable spinner;
    
}
