/*
 * Draws a numeric captcha into a bitmap and remembers the code it drew. createBitmap first picks a
 * fresh code. It then draws each character with its own random colour, bold flag and skew, at a
 * cursor that moves right by a random step, and finally draws random noise lines over the text.
 * The cursor, the code and the Random are fields shared by the helpers, so getCode reflects only
 * the latest createBitmap call. getCode must not run before the first createBitmap, because code
 * is only set there.
 */
package com.obrario.kw9665sdk.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;
import java.util.Random;

public class CaptchaGenerator {
    /**
     * Digits 2 to 9 only; each code character is drawn uniformly from these eight.
     */
    private static final char[] CHARS = {'2', '3', '4', '5', '6', '7', '8', '9'};
    private static CaptchaGenerator instance = null;
    private String code;
    private int width = 100;
    private int height = 40;
    private int baseSpacing = 10;
    private int randomSpacing = 15;
    private int baseY = 15;
    private int randomY = 20;
    private int codeLength = 4;
    private int noiseLineCount = 5;
    private int textSize = 25;
    private int cursorX = 0;
    private int cursorY = 0;
    private Random random = new Random();

    /**
     * Dividing each channel by divisor darkens the colour; divisor must not be zero.
     */
    private int randomColor(int divisor) {
        // Each channel comes from nextInt(256), so it is 0 to 255 before the division; with the
        // divisor 1 that getRandomColor passes, any colour can result.
        return Color.rgb(this.random.nextInt(256) / divisor, this.random.nextInt(256) / divisor, this.random.nextInt(256) / divisor);
    }

    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int color = getRandomColor();
        // nextInt(width) gives 0 to width-1 and nextInt(height) gives 0 to height-1, so both
        // endpoints always fall inside the bitmap.
        int startX = this.random.nextInt(this.width);
        int startY = this.random.nextInt(this.height);
        int stopX = this.random.nextInt(this.width);
        int stopY = this.random.nextInt(this.height);
        // Lines reuse the Paint that just drew text, so stroke width and colour are set again for
        // every line.
        paint.setStrokeWidth(1.0f);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * Lazily creates one shared instance, so every caller shares the same cursor, settings and
     * last code.
     */
    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    private String generateCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.codeLength; i++) {
            builder.append(CHARS[this.random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private int getRandomColor() {
        return randomColor(1);
    }

    private void setRandomTextStyle(Paint paint) {
        paint.setColor(getRandomColor());
        paint.setFakeBoldText(this.random.nextBoolean());
        // nextInt(11)/10f gives 0.0 to 1.0 in steps of 0.1 (7 gives 0.7), and a coin flip may
        // negate it, so the skew ranges from -1.0 to 1.0.
        float skew = this.random.nextInt(11) / 10f;
        if (!this.random.nextBoolean()) {
            skew = -skew;
        }
        paint.setTextSkewX(skew);
    }

    private void advanceCursor() {
        // With baseSpacing 10 and randomSpacing 15, each step is 10 to 24, so after four
        // characters x lies between 40 and 96 in the 100-wide bitmap; y is reset each time to a
        // baseline from 15 to 34.
        this.cursorX += this.baseSpacing + this.random.nextInt(this.randomSpacing);
        this.cursorY = this.baseY + this.random.nextInt(this.randomY);
    }

    public Bitmap createBitmap() {
        // advanceCursor only adds to cursorX, so without this reset each new bitmap would start
        // where the last one stopped and push text past the right edge; cursorY needs no reset
        // because advanceCursor overwrites it.
        this.cursorX = 0;
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The code is stored before drawing so that getCode returns exactly what this bitmap
        // shows.
        this.code = generateCode();
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize((float) this.textSize);
        // The style is randomised and the cursor advanced before each drawText, so even the first
        // character sits at x 10 to 24 rather than 0.
        for (int i = 0; i < this.code.length(); i++) {
            setRandomTextStyle(paint);
            advanceCursor();
            canvas.drawText(String.valueOf(this.code.charAt(i)), (float) this.cursorX, (float) this.cursorY, paint);
        }
        // Noise lines are drawn after the text, so they cross over the characters.
        for (int i = 0; i < this.noiseLineCount; i++) {
            drawNoiseLine(canvas, paint);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    public String getCode() {
        return this.code.toLowerCase(Locale.CHINA);
    }
}
