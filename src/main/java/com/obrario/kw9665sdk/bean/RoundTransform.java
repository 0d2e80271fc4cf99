/*
 * A Picasso transformation that redraws a bitmap into a new one of the same size with rounded
 * corners and gives back that copy.
 */
package com.obrario.kw9665sdk.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of an image (a tenth of its shorter side).
 */
public class RoundTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The radius is a tenth of the shorter side: a 300x200 image gets 200 / 10f = 20 px
        // corners.
        float radius = Math.min(width, height) / 10f;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints the source pixels only inside the rounded rectangle, so the
        // corners outside it stay transparent in the ARGB_8888 output.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The output is always a new bitmap, so the source is recycled here as Picasso expects
        // once a transformation returns a different bitmap.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key to tell cached results apart, and every instance reports the same
        // "round".
        return "round";
    }
}
