/*
 * Pulls a single frame from a video with MediaMetadataRetriever and returns it as a Bitmap, or
 * null when the source cannot be read. The three methods differ in how they open the source, which
 * exceptions they absorb and whether they resize. Each releases the retriever in a finally block,
 * so native resources are freed on failure too. Only getVideoThumbFromUrl resizes, choosing the
 * result shape by a mode number.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil.videoUtil;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Description：  视频图片处理工具类
 *
 */
public class VideoUtil
{

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Bitmap createVideoThumbnail(String videopath, int width, int height)throws IOException
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try
        {
            // The header-map overload of setDataSource exists only from this API level on, which
            // is also why the method carries TargetApi.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                retriever.setDataSource(videopath, new HashMap<String, String>());
            }
            else
            {
                retriever.setDataSource(videopath);
            }
            // With no arguments, getFrameAtTime lets the retriever pick a representative frame
            // rather than a fixed time.
            bitmap = retriever.getFrameAtTime();
        }
        catch (RuntimeException ex)
        {
            // Unreadable source: return null.
        }
        finally
        {
            try
            {
                // Release gets its own guard so that a failure while cleaning up cannot hide a
                // frame already read.
                retriever.release();
            }
            catch (RuntimeException ex)
            {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    /**
     * 根据本机地址url获取本地上的视频图片bitmap
     * @throws IOException
     */
    public static Bitmap getLocalVideoBitmap(String url) throws IOException
    {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try
        {
            // Only IllegalArgumentException is caught here. Any other runtime failure reaches the
            // caller after release has run.
            mmr.setDataSource(url);
            bitmap = mmr.getFrameAtTime();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        finally
        {
            mmr.release();
        }
        return bitmap;
    }

    /**
     * Get a video thumbnail given the URL of the video
     * @param videoUrl  The URL of a network video or a local video path
     * @param targetSize 1 scales the longer side down to at most 512, 3 crops to 96x96
     */
    public static Bitmap getVideoThumbFromUrl(String videoUrl, int targetSize)
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            // Network schemes go through the header-map overload. Anything else is opened as a
            // local path.
            if(videoUrl.startsWith("http://") || videoUrl.startsWith("https://") || videoUrl.startsWith("widevine://"))
            {
                retriever.setDataSource(videoUrl, new Hashtable<String, String>());
            }
            else
            {
                retriever.setDataSource(videoUrl);
            }
            // This takes the key frame nearest the very start of the video, which is cheaper to
            // decode than an exact frame.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                retriever.release();
            }
            catch (Exception e)
            {
                // Ignore failures while cleaning up.
                e.printStackTrace();
            }
        }

        // A failed read returns null before any scaling is tried.
        if (bitmap == null)
        {
            return null;
        }

        // Scale down the bitmap if it's too large.
        if (targetSize == 1)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // Frames are only ever shrunk, never enlarged.
            if (max > 512)
            {
                // For example, a 1280x720 frame gives scale 0.4 and becomes 512x288, keeping the
                // aspect ratio.
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        }
        else if(targetSize == 3)
        {
            // This center-crops and scales to exactly 96x96. The recycle flag frees the full-size
            // frame, so it must not be used afterwards.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        // Any mode other than 1 or 3 returns the frame at its decoded size.
        return bitmap;
    }

}
