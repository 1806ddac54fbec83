/*
 * Starts the camera, gallery and system crop screens and turns their results into files. Capture
 * and crop each create a new jpg name in the app's image directory and keep it in a static field:
 * carchFile for the camera, fileName for the crop. That file is handed to the other app through
 * toShareUri, and after onActivityResult the caller reads it back through getCarchFile,
 * getImageUri or fileName. getPath turns a uri returned by the gallery into a readable file path.
 * Each field holds only the last file, so a second capture or crop started before the first result
 * is read replaces it.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Files of the picture pickers: camera capture, gallery pick, system crop, uri to path, sizes.
 * Shared files are handed to other apps through the FileProvider "<package>.provider".
 */
public class FileUtil {

    /** Output file of the last crop. */
    public static File fileName;

    /** Output file of the last camera capture. */
    private static File carchFile;

    /** Whether the last crop writes its picture to fileName (all crops here do). */
    public static boolean IsCorpSaveLocation() {
        // fileName is assigned at the start of every crop, and this class never sets it back to
        // null, so this is true from the first crop on.
        return fileName != null;
    }

    /** Opens the camera; the picture goes to getCarchFile(). */
    public static void choseHeadImageFromCamera(Activity activity, int requestCode) {
        // A fresh file is named for each capture so earlier pictures are not overwritten. It is
        // stored before the camera starts, so getCarchFile already points at it when the result
        // arrives.
        carchFile = newImgFile("camera_");
        Uri out = toShareUri(activity, carchFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // The grant flags let the camera app write to the provider uri, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the gallery to pick one picture. */
    public static void choseHeadImageFromGallery(Activity activity, int requestCode) {
        // Picks from the external images collection; the data uri of the result is a content uri
        // that getPath can resolve.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static File getCarchFile() {
        return carchFile;
    }

    /** Uri of the last camera picture, null when there is none. */
    public static Uri getImageUri() {
        // Resolves carchFile; this is null before any capture and while the camera has written
        // nothing.
        return getImageUri(AFiyFrame.$(), carchFile);
    }

    /** Uri other apps can read for the file, null when the file does not exist. */
    public static Uri getImageUri(Context context, File file) {
        // newImgFile only names a file without creating it, so exists() stays false until the
        // other app writes the picture.
        return file != null && file.exists() ? toShareUri(context, file) : null;
    }

    public static Uri getFileUri(File file) {
        // Unlike getImageUri this never goes through the FileProvider, so the uri is a plain file
        // uri.
        return Uri.fromFile(file);
    }

    public static void cropRawPhotoForBigPic(Activity activity, int w, int h, Uri uri, int requestCode) {
        // w and h are both the crop ratio and the output size in pixels.
        cropRawPhotoSaveLocation(activity, w, h, uri, requestCode);
    }

    public static void cropRawPhotoForBigPic(Activity activity, int w, int h, Uri uri, int requestCode, boolean isUserUCrop) {
        cropRawPhotoSaveLocation(activity, w, h, uri, requestCode, isUserUCrop);
    }

    /**
     * Crops the picture to w x h pixels with the system crop screen; the result is written to
     * fileName.
     */
    public static void cropRawPhotoSaveLocation(Activity activity, int w, int h, Uri uri, int requestCode) {
        // The crop output gets its own new file, so an earlier crop result stays on disk.
        fileName = newImgFile("crop_");
        Uri out = toShareUri(activity, fileName);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect values equal the output size, so the crop frame keeps the ratio w:h. For
        // example, w=300 and h=200 give a 3:2 frame that is scaled to 300x200 pixels.
        intent.putExtra("aspectX", w);
        intent.putExtra("aspectY", h);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the cropper writes the picture to fileName
        // instead of putting a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // Putting the output uri in ClipData makes the grant flags cover it as well as the data
        // uri, so the cropper may write to it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** As above; uCrop is not part of this build, so every crop uses the system crop screen. */
    public static void cropRawPhotoSaveLocation(Activity activity, int w, int h, Uri uri, int requestCode, boolean isUserUCrop) {
        cropRawPhotoSaveLocation(activity, w, h, uri, requestCode);
    }

    /** The file path behind a uri; content that has no path is copied to the cache first. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File uris already carry their path. Schemes other than file and content fall through and
        // give null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = queryData(context, uri);
            // A reported path is used only when a file exists there; otherwise the content is read
            // through the resolver and copied.
            if (path != null && new File(path).exists()) {
                return path;
            }
            return copyToCache(context, uri);
        }
        return null;
    }

    /** 0 for a file that does not exist. */
    public static long getFileSize(File file) {
        return file.length();
    }

    /** A size as text: 512B, 1.50KB, 2.25MB, 1.00GB. */
    public static String formatFileSizeToString(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Limits are powers of 1024 with two decimals: exactly 1024 gives "1.00KB", and 1536 gives
        // 1536 / 1024.0 = 1.5, written "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Writes a cropped picture to a new file; null when it cannot be written. */
    public static File saveCropPic(Bitmap bitmap) {
        // Each saved crop gets a new name, so earlier files are kept. Quality 100 is the highest
        // JPEG quality.
        File file = newImgFile("crop_");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            MLog.printStackTrace(e);
            return null;
        }
    }

    /** The bytes of the file, null when it cannot be read. */
    public static byte[] readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is loaded into memory at once.
            return readAll(in);
        } catch (IOException e) {
            MLog.printStackTrace(e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 8 KB at a time until read returns -1; an empty stream gives an empty array.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static File newImgFile(String prefix) {
        // The directory is created if missing. The name is prefix + current milliseconds + ".jpg",
        // for example crop_<millis>.jpg.
        File dir = new File(AppCommInfo.DiskPath.DiskPath_Data_img);
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private static Uri toShareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest as
            // <package>.provider, and the file must lie in a path that provider exposes; otherwise
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    private static String queryData(Context context, Uri uri) {
        // "_data" is the MediaStore file path column. A provider without it gives index -1, which
        // yields null, and a provider that rejects the query is caught and also yields null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        // The display name keeps the original file name in the copy. A failed query is logged, and
        // an empty name falls back to the current milliseconds.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // The leading "pick_<millis>_" keeps two picks of files with the same name apart in the
        // cache directory.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for some providers; the path is then null.
            if (in == null) {
                return null;
            }
            // readAll loads the whole content into memory before it is written out.
            out.write(readAll(in));
            return file.getAbsolutePath();
        } catch (IOException e) {
            MLog.printStackTrace(e);
            return null;
        }
    }
}
