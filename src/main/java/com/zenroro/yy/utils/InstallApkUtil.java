package com.zenroro.yy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;

import java.io.File;

/**
 * 打开下载地址 / 下载并安装新版本
 */
public class InstallApkUtil {

    /**
     * Opens the url in the system browser; an empty url does nothing.
     */
    public static void GoToSystemBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        AppUtil.goUrl(context, url);
    }

    /**
     * A link to an .apk file is downloaded into the app's cache and handed to the installer; any
     * other link, or a failed download, opens in the browser.
     */
    public static void DownLoadAndInstall(final Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        if (!url.split("\\?")[0].toLowerCase().endsWith(".apk")) {
            GoToSystemBrowser(context, url);
            return;
        }
        final Context app = context.getApplicationContext();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        final String path = new File(dir, "update.apk").getAbsolutePath();
        DownLoadUtil downLoadUtil = new DownLoadUtil(url, path, false);
        downLoadUtil.setDownFileListener(new DownFileListener() {
            @Override
            public void onCompleted(DownLoadUtil downLoadUtil) {
                AppUtil.installApk(context, path);
            }

            @Override
            public void onError(DownLoadUtil downLoadUtil, Throwable throwable) {
                GoToSystemBrowser(context, url);
            }

            @Override
            public void onStarted(DownLoadUtil downLoadUtil, boolean isContinue, int currentIndex, int totalSize) {
            }

            @Override
            public void onPause(DownLoadUtil downLoadUtil, int currentIndex, int totalSize) {
            }

            @Override
            public void onPend(DownLoadUtil downLoadUtil) {
            }

            @Override
            public void onProgress(DownLoadUtil downLoadUtil, int currentIndex, int totalSize, int taskSize) {
            }
        });
        downLoadUtil.startLoad();
    }
}
