/*
 * Draws a vertical dashed line down the horizontal centre of the view, as thick as the view is
 * wide. The view's width sets the stroke and its height sets the length.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();
    /**
     * The pattern, in pixels, is 6 on, 4 off, 4 on, 4 off, repeating every 18. The phase of 2
     * starts 2 px into the first dash, so the top dash is 4 px long.
     */
    PathEffect dashEffect = new DashPathEffect(
            new float[]{6, 4, 4, 4},
            2);

    public DashedLineView(Context context) {
        super(context);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#666666"));
        // A stroke as wide as the view and centred at width / 2 fills the view edge to edge.
        // Integer division means an odd width, such as 5, is centred at 2 rather than 2.5.
        paint.setStrokeWidth(width);
        path.moveTo(width / 2, 0);
        path.lineTo(width / 2, height);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }
}
