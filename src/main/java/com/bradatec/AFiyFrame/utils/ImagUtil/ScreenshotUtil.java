/*
 * Renders a view into a bitmap and saves it to a file.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a view shows as an image file.
 */
public class ScreenshotUtil {

    /**
     * Draws the laid-out view on white and writes it to path as JPEG.
     */
    public static void getViewScreenShotFile(View view, String path) {
        // The view must be laid out first: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so the white base keeps transparent areas white instead of black.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A write failure is logged and not rethrown.
            MLog.e("ScreenshotUtil", "cannot write " + path + ": " + e);
        }
        bitmap.recycle();
    }
}
