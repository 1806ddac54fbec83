/*
 * A drawable that fills its canvas with bgColor and tiles the watermark text across it, rotated
 * about the centre of the bounds. The constructor sets the paint's colour and size. setAlpha and
 * setColorFilter change only that paint and then redraw, so the background colour is not affected
 * by them.
 */
package com.zenroro.yy.wight.watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background that fills bgColor and repeats the text over the whole area, rotated by -30 degrees.
 */
public class WaterMarkDrawable extends Drawable {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text;
    public int bgColor;

    public WaterMarkDrawable(String text, int textColor, int textSize, int bgColor) {
        this.text = text;
        this.bgColor = bgColor;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // drawColor fills the whole clip with bgColor before any text is drawn.
        canvas.drawColor(bgColor);
        float textWidth = paint.measureText(text);
        // Columns are the text width plus two text sizes apart, and rows four text sizes apart.
        // With textSize 40 and text 200 px wide, tiles repeat every 280 px and rows every 160 px.
        float stepX = textWidth + paint.getTextSize() * 2;
        float stepY = paint.getTextSize() * 4;
        // The rotated canvas must still cover the corners, so the tiles run over the diagonal.
        int diagonal = (int) Math.sqrt(b.width() * (double) b.width() + b.height() * (double) b.height());
        // save and restore keep the rotation from affecting anything drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.rotate(-30, b.exactCenterX(), b.exactCenterY());
        // Both loops cover centre ± diagonal, a square wider than the bounds' diagonal. However it
        // is rotated, that square still contains every corner.
        for (float y = b.exactCenterY() - diagonal; y < b.exactCenterY() + diagonal; y += stepY) {
            for (float x = b.exactCenterX() - diagonal; x < b.exactCenterX() + diagonal; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports OPAQUE, whatever alpha bgColor or setAlpha carries.
        return PixelFormat.OPAQUE;
    }
}
