/*
 * Stand-in for com.yuyh.library.imgsel.common.ImageLoader of the yuyh ImageSelector library, which
 * no registry this build can reach serves: how the picker would draw a thumbnail. The stand-in
 * picker hands on to the system picker, which draws its own.
 */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
