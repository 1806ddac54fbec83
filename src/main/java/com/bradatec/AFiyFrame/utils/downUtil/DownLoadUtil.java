/*
 * Wraps one FileDownloader task for a URL and destination path, forwarding the library's callbacks
 * to a DownFileListener. The static initDownLoad sets the library up first. startLoad stores url,
 * path and dir flag in public fields, builds a task from them and keeps the returned id for
 * pauseLoad. The listener is read from its field at each callback, so one set after starting still
 * receives later events.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

import android.app.Application;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.io.File;

public class DownLoadUtil{


    public final String TAG = DownLoadUtil.class.getSimpleName();

    public String loadUrl;
    public String loadPath;
    /**
     * When true the library treats loadPath as a directory and picks the file name itself;
     * otherwise loadPath is the full file path.
     */
    public boolean savePathIsDir;
    public Object tag;

    public DownFileListener downFileListener;
    /**
     * Stays -1 until a task is started, and pauseLoad reads -1 as nothing to pause.
     */
    public int downLoadId = -1;

    public DownLoadUtil(String loadUrl, String loadPath, boolean savePathIsDir) {
        this.loadUrl = loadUrl;
        this.loadPath = loadPath;
        this.savePathIsDir = savePathIsDir;
    }

    public DownLoadUtil() {
    }

    /**
     * Returns -1 and leaves the stored fields untouched when either string is empty; otherwise
     * overwrites them and returns the id from task.start().
     */
    public int startLoad(String loadUrl, String loadPath, boolean savePathIsDir) {
        if (TextUtils.isEmpty(loadUrl) || TextUtils.isEmpty(loadPath)) {
            return -1;
        }

        this.loadUrl = loadUrl;
        this.loadPath = loadPath;
        this.savePathIsDir = savePathIsDir;
        BaseDownloadTask task = createTask();
        if (task != null) {
            downLoadId = task.start();
            MLog.d(TAG,"downLoadId=="+downLoadId);
        }
        return downLoadId;
    }

    /**
     * Same as the three-argument form, but reuses the fields set by the constructor or an earlier
     * call.
     */
    public int startLoad() {
        if (TextUtils.isEmpty(loadUrl) || TextUtils.isEmpty(loadPath)) {
            return -1;
        }
        BaseDownloadTask task = createTask();
        if (task != null) {
            downLoadId = task.start();
            MLog.d(TAG,"downLoadId=="+downLoadId);
        }
        return downLoadId;
    }


    public void pauseLoad() {
        if (downLoadId != -1) {
            FileDownloader.getImpl().pause(downLoadId);
        }
    }

    /**
     * With savePathIsDir, loadPath is a directory, which File.delete removes only when empty.
     */
    public void deleteLoadFile() {
        if(TextUtils.isEmpty(loadPath)){
            return;
        }
        File file = new File(loadPath);
        if(file.exists()){
            file.delete();
        }

    }


    /**
     * A fresh task is built on every call, so each start gets its own listener bound to this
     * instance.
     */
    private BaseDownloadTask createTask() {
        BaseDownloadTask task = FileDownloader.getImpl().create(loadUrl);
        task.setPath(loadPath, savePathIsDir);
        // 进度与速度回调的节流参数
        task.setCallbackProgressTimes(300);
        task.setMinIntervalUpdateSpeed(400);

        // 将下载事件转发给 downFileListener
        task.setListener(new FileDownloadSampleListener() {

            // Warnings are not forwarded to the listener.
            @Override
            public void warn(BaseDownloadTask task) {
                super.warn(task);
            }

            // The index and size are dropped, and onPend receives only this instance.
            @Override
            public void pending(BaseDownloadTask task, int currentIndex, int totalSize) {
                super.pending(task, currentIndex, totalSize);
                if (downFileListener != null) {
                    downFileListener.onPend(DownLoadUtil.this);
                }

            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int currentIndex, int totalSize) {
                super.connected(task, etag, isContinue, currentIndex, totalSize);
                if (downFileListener != null) {
                    downFileListener.onStarted(DownLoadUtil.this, isContinue, currentIndex, totalSize);
                }
            }

            // The fourth argument is the task's current speed from getSpeed, not a byte count.
            @Override
            public void progress(BaseDownloadTask task, int currentIndex, int totalSize) {
                super.progress(task, currentIndex, totalSize);
                if (downFileListener != null) {
                    downFileListener.onProgress(DownLoadUtil.this, currentIndex, totalSize,task.getSpeed());
                }
            }


            @Override
            public void completed(BaseDownloadTask task) {
                super.completed(task);
                if (downFileListener != null) {
                    downFileListener.onCompleted(DownLoadUtil.this);
                }

            }

            @Override
            public void paused(BaseDownloadTask task, int currentIndex, int totalSize) {
                super.paused(task, currentIndex, totalSize);
                if (downFileListener != null) {
                    downFileListener.onPause(DownLoadUtil.this, currentIndex, totalSize);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                if (downFileListener != null) {
                    downFileListener.onError(DownLoadUtil.this, e);
                }

            }
        });
        return task;
    }


    public void setDownFileListener(DownFileListener downFileListener) {
        this.downFileListener = downFileListener;
    }

    /**
     * Run once with the Application before any startLoad, since FileDownloader.getImpl relies on
     * this setup; debug switches the library's own logging.
     */
    public static void initDownLoad(Application context, boolean debug) {
        FileDownloadLog.NEED_LOG = debug;
        FileDownloader.setup(context);
    }


    public String getLoadPath() {
        return loadPath;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Returns the text after the last slash, so "/sd/app/a.apk" gives "a.apk". A string of only
     * slashes splits to an empty array, and the current time in milliseconds is returned as text.
     */
    public static String getFileName(String loadPath) {
        String fileName = "";
        String[] split = loadPath.split("/");
        if(split == null || split.length <= 0){
            return fileName + System.currentTimeMillis();
        }
        fileName = split[split.length - 1];
        return fileName;
    }
    /**
     * Keeps the segment before the first one equal to NetCommInfo.DCIM_PHOTOPathItem, plus
     * everything after it. With that item as X, "/s/b/X/c.jpg" splits to "", "s", "b", "X",
     * "c.jpg", so indexof is 3 and the result is "b/X/c.jpg". No match returns loadPath unchanged.
     */
    public static String getFilePathName(String loadPath) {
        String fileName = "";
        if(TextUtils.isEmpty(loadPath)){
            return loadPath;
        }
        String[] split = loadPath.split("/");
        if(split == null ){
            return loadPath;
        }
        int indexof=-1;
        for (int i = 0; i < split.length; i++) {
            if(NetCommInfo.DCIM_PHOTOPathItem.equals(split[i])){
                indexof = i;
                break;
            }
        }
        if(indexof != -1){
            for (int i = indexof-1; i < split.length; i++) {
                fileName += split[i];
                if(i<split.length-1){
                    fileName += "/";
                }
            }
        }
        if(!TextUtils.isEmpty(fileName)){
            return fileName;
        }else {
            return loadPath;
        }
    }
}
