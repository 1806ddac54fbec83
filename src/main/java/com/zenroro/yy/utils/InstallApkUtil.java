/*
 * Handles app updates in one of two ways. It can open the update url in the browser, or download
 * the apk into the external cache and hand it to the installer. Only the download's completion and
 * error callbacks act. An error falls back to the browser with the same url, so the user can still
 * get the file.
 */
package com.zenroro.yy.utils;

import android.content.Context;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;

import java.io.File;

/**
 * 打开下载地址 / 下载并安装新版本
 */
public class InstallApkUtil {

    /**
     * Opens the url in the system browser.
     */
    public static void GoToSystemBrowser(Context context, String url) {
        AppUtil.goUrl(context, url);
    }

    /**
     * Downloads the apk into the app's cache and hands it to the installer; a failed download
     * opens the url in the browser.
     */
    public static void DownLoadAndInstall(final Context context, final String url) {
        // A fixed file name, so every call writes to the same path and replaces the previous
        // download.
        final String path = new File(context.getExternalCacheDir(), "update.apk").getAbsolutePath();
        DownLoadUtil downLoadUtil = new DownLoadUtil(url, path, false);
        downLoadUtil.setDownFileListener(new DownFileListener() {
            @Override
            public void onCompleted(DownLoadUtil downLoadUtil) {
                // Installs from path, the same captured file the download was told to write.
                AppUtil.installApk(context, path);
            }

            @Override
            public void onError(DownLoadUtil downLoadUtil, Throwable throwable) {
                GoToSystemBrowser(context, url);
            }

            // Start, pause, pend and progress events are ignored; no progress is shown.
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
        // Clears the target file before starting, so the new download does not continue from an
        // earlier one.
        downLoadUtil.deleteLoadFile();
        downLoadUtil.startLoad();
    }
}
