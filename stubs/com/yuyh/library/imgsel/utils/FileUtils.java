/*
 * Stand-in for com.yuyh.library.imgsel.utils.FileUtils of the yuyh ImageSelector library (not
 * served by any reachable registry), with the member the project calls.
 */
package com.yuyh.library.imgsel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class FileUtils {

    /** The manifest's meta-data APP_ID (base of the FileProvider authority), else the package name. */
    public static String getApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("APP_ID") != null) return info.metaData.getString("APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getPackageName();
    }
}
