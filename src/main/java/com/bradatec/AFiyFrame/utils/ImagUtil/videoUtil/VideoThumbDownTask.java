/*
 * Loads a video's thumbnail off the UI thread and shows it in the ImageView given to the
 * constructor. The video URL or path passed to execute goes to VideoUtil.getVideoThumbFromUrl in
 * doInBackground. onPostExecute then shows the frame, or a fallback icon when no frame came back.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil.videoUtil;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bradatec.AFiyFrame.R;

/**
 * Description：  视频   对应图片地址 加载
 *
 */
public class VideoThumbDownTask extends AsyncTask<String,Void,Bitmap>
{

    /**
     * 视频本地图片对象的ImageView对象
     */
    public ImageView imageView;

    /**
     * construct方法传入ImageView对象
     * @param imageView  要加载图片的ImageView对象
     *
     */
    public VideoThumbDownTask(ImageView imageView)
    {
        this.imageView = imageView;
    }

    /**
     * 加载图片的异步任务
     */
    @Override
    public Bitmap doInBackground(String... params)
    {
        // Only the first argument is read. Mode 1 caps the longer side at 512 pixels, so a
        // 1920x1080 frame arrives as 512x288.
        return VideoUtil.getVideoThumbFromUrl(params[0], 1);
    }

    /**
     * 加载完图片后设置进ImageView
     */
    @Override
    public void onPostExecute(Bitmap result)
    {
        super.onPostExecute(result);
        // A null result means the source could not be opened or held no frame, so the app logo is
        // shown instead.
        if(result == null)
        {
            imageView.setImageResource(R.mipmap.ic_logoicons);
            return;
        }
        imageView.setImageBitmap(result);
    }

}
