package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * Html.ImageGetter that logs each image source and returns a transparent ColorDrawable with no
 * bounds set, so images appear as nothing.
 */
public class MyImageGetterUtil implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {
        MLog.e("DevTag", "source---?>>>" + source);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);

        return d;
    }
}
