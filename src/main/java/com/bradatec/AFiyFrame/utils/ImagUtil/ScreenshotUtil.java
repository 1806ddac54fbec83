package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a view shows as an image file.
 */
public class ScreenshotUtil {

    /**
     * Draws the laid-out view on white and writes it to path, as PNG when path ends in ".png",
     * else as JPEG. Returns the file, or null when it cannot be written.
     */
    public static File getViewScreenShotFile(View view, String path) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean png = path.toLowerCase().endsWith(".png");
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            MLog.e("ScreenshotUtil", "cannot write " + path + ": " + e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
