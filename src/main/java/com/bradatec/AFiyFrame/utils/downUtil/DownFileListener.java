/*
 * Callbacks through which DownLoadUtil reports a download's life cycle, each passing the
 * DownLoadUtil instance so one listener can serve several downloads.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

public interface DownFileListener {

    void onCompleted(DownLoadUtil downLoadUtil);


    void onStarted(DownLoadUtil downLoadUtil, boolean isContinue, int currentIndex, int totalSize);


    void onError(DownLoadUtil downLoadUtil,Throwable throwable);

    void onPause(DownLoadUtil downLoadUtil,int currentIndex, int totalSize);


    void onPend(DownLoadUtil downLoadUtil);

    void onProgress(DownLoadUtil downLoadUtil, int currentIndex, int totalSize, int taskSize);
}
