/*
 * Produces tinted copies of bitmaps and leaves the source bitmap untouched.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Bitmap recolouring helpers.
 */
public class ImgDispose {

    /**
     * Recolours an icon: every pixel whose alpha is above alphaThreshold takes the RGB of color
     * and keeps its own alpha; the others become fully transparent. Returns a new bitmap.
     */
    public static Bitmap ImgInverseColorDispose(Bitmap src, int alphaThreshold, int color) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Only the RGB part of color is used; its own alpha is dropped.
        int rgb = color & 0x00FFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]);
            // Example: threshold 100 and colour green. A pixel with alpha 128 becomes green at
            // alpha 128, and a pixel with alpha 100 becomes transparent.
            pixels[i] = alpha > alphaThreshold ? (alpha << 24) | rgb : Color.TRANSPARENT;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
