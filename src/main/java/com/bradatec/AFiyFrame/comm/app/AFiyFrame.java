/*
 * Sets up the framework's global state once per process. init keeps a weak reference to the
 * Application, fills the static path fields of AppCommInfo and NetCommInfo, and starts the
 * download engine. initFile creates those folders, so it needs init to have run first. $() hands
 * the stored context to the rest of the framework.
 */
package com.bradatec.AFiyFrame.comm.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Framework entry: keeps the application context, sets the folders the framework writes to and
 * sets up the download engine. init must run in Application.onCreate before any screen opens.
 */
public class AFiyFrame {

    /**
     * Null until init runs, so calling $() before init throws NullPointerException.
     */
    public static Reference<Context> Instance;

    public static void init(Application app) {
        Instance = new WeakReference<Context>(app);
        File extFiles = app.getExternalFilesDir(null);
        File extCache = app.getExternalCacheDir();
        // The external folder methods return null when external storage is unavailable, so the
        // internal folders are used instead.
        String files = (extFiles != null ? extFiles : app.getFilesDir()).getAbsolutePath();
        String cache = (extCache != null ? extCache : app.getCacheDir()).getAbsolutePath();
        AppCommInfo.DiskPath.DiskPath_SdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        AppCommInfo.DiskPath.DiskPath_Data_img = files + "/img";
        AppCommInfo.DiskPath.DiskPath_Data_cache_img = cache + "/img";
        // The request cache always lives in the internal cache, whatever external storage offers.
        AppCommInfo.DiskPath.DiskPath_Data_cache_request = app.getCacheDir().getAbsolutePath() + "/request";
        NetCommInfo.CompressPath = files + "/CompressImage";
        NetCommInfo.DCIM_PHOTOPathItem = app.getPackageName();
        // Example: package p gives <shared storage root>/DCIM/p.
        NetCommInfo.DCIM_PHOTOPath = AppCommInfo.DiskPath.DiskPath_SdPath + "/" + Environment.DIRECTORY_DCIM
                + "/" + NetCommInfo.DCIM_PHOTOPathItem;
        DownLoadUtil.initDownLoad(app, BuildConfig.MLOG);
    }

    /** The application context. */
    public static Context $() {
        return Instance.get();
    }

    /**
     * Creates the framework folders. Folders on shared storage need the storage permission, so
     * this runs again after it is granted.
     */
    public static void initFile() {
        String[] dirs = {AppCommInfo.DiskPath.DiskPath_Data_img, AppCommInfo.DiskPath.DiskPath_Data_cache_img,
                AppCommInfo.DiskPath.DiskPath_Data_cache_request, NetCommInfo.CompressPath, NetCommInfo.DCIM_PHOTOPath};
        for (String dir : dirs) {
            // Folders that already exist are left alone. mkdirs reports a failure only by
            // returning false, so a folder that cannot be made stays missing until a later call.
            new File(dir).mkdirs();
        }
    }
}
