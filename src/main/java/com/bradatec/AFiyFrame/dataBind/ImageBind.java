/*
 * Data-binding adapters that let layouts load an ImageView's picture from a URL through
 * app:imageUrl or app:imageUrlHead; both pass the view and URL to AppUtil.setImgByUrl with
 * center-crop scaling.
 */
package com.bradatec.AFiyFrame.dataBind;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bradatec.AFiyFrame.utils.app.AppUtil;

public class ImageBind {
    @BindingAdapter("app:imageUrl")
    public static void imageLoader(ImageView view, String url) {
            AppUtil.setImgByUrl(view, url,ImageView.ScaleType.CENTER_CROP);
    }
    @BindingAdapter("app:imageUrlHead")
    public static void imageLoaderHead(ImageView view, String url) {
            AppUtil.setImgByUrl(view, url,ImageView.ScaleType.CENTER_CROP);
    }
}
