/*
 * Stand-in for com.yuyh.library.imgsel.utils.FileUtils of the yuyh ImageSelector library (not
 * served by any reachable registry), with the member the project calls.
 */
package com.yuyh.library.imgsel.utils;

import android.content.Context;

public class FileUtils {

    /** The app's application id (base of the FileProvider authority): its package name. */
    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
