// Stand-in for ZXingLibrary's CodeUtils (com.uuzuche.lib_zxing, not served by Maven Central):
// the QR encoding is done by the served com.google.zxing:core; the logo is drawn in the centre.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Collections;

public class CodeUtils {

    /**
     * A w x h QR code of text (black on white), or null when the text cannot be encoded. The logo,
     * when given, covers a fifth of the width in the centre; the high error-correction level
     * keeps the code readable under it.
     */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H));
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                int logoW = w / 5;
                int logoH = logoW * logo.getHeight() / logo.getWidth();
                int left = (w - logoW) / 2, top = (h - logoH) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
