/*
 * Stand-in for top.zibin.luban.Luban (Luban image compressor, not served by any reachable
 * registry), with the members the project calls. On a background thread the loaded image, when
 * larger than ignoreBy KB, is decoded scaled down (longest side at most 1280 px) and written as
 * JPEG into the target directory; a smaller file is handed back as it is. The listener hears the
 * result on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private static final int MAX_SIDE = 1280;

    /**
     * The context is ignored, unlike Luban, which uses it for a cache directory when no target
     * directory is set; here a null target directory reaches onError.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String path;
        private int ignoreKb;
        private String targetDir;
        private OnCompressListener listener;

        public Builder load(String path) {
            this.path = path;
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
            // onStart runs on the thread that calls launch, unlike Luban, which posts it to the
            // main thread.
            listener.onStart();
            new Thread(() -> {
                try {
                    final File file = compress(new File(path), new File(targetDir));
                    main.post(() -> listener.onSuccess(file));
                } catch (final Throwable e) {
                    main.post(() -> listener.onError(e));
                }
            }).start();
        }

        private File compress(File src, File dir) throws IOException {
            if (!src.isFile()) throw new IOException("no such file: " + src);
            if (src.length() <= ignoreKb * 1024L) return src;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
            if (bitmap == null) throw new IOException("not an image: " + src);
            dir.mkdirs();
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
