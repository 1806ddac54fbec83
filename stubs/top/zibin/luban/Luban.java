/*
 * Stand-in for top.zibin.luban.Luban (Luban image compressor, not served by any reachable
 * registry), with the members the project calls. On a background thread each loaded image larger
 * than ignoreBy KB is decoded scaled down (longest side at most 1280 px), turned upright by its
 * EXIF orientation and written as JPEG into the target directory; smaller files are handed back as
 * they are. The listener hears the result on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban");
            for (final String path : paths) {
                if (listener != null) listener.onStart();
                new Thread(() -> {
                    try {
                        final File file = compress(new File(path), dir);
                        main.post(() -> {
                            if (listener != null) listener.onSuccess(file);
                        });
                    } catch (final Throwable e) {
                        main.post(() -> {
                            if (listener != null) listener.onError(e);
                        });
                    }
                }).start();
            }
        }

        private File compress(File src, File dir) throws IOException {
            if (!src.isFile()) throw new IOException("no such file: " + src);
            if (src.length() <= ignoreKb * 1024L) return src;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + src);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
            if (bitmap == null) throw new IOException("cannot decode: " + src);
            int degrees = new ExifInterface(src.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotated;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + src.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
