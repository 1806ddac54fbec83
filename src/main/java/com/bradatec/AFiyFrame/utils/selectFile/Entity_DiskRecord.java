/*
 * Data holder for one audio recording chosen through SelectRecordUtil: MediaStore metadata, the
 * resolved file path and an upload status. getTitle falls back to displayName when title is null
 * or empty, and getTime passes mTime to TimeUtil.reSetTime for display.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.TimeUtil;

public class Entity_DiskRecord {
    public String title;
    public String mAlbum;//专辑名
    public String displayName;//不带路径的 录音名
    /**
     * Milliseconds when filled by SelectRecordUtil, either from MediaStore DURATION or from
     * MediaPlayer.getDuration().
     */
    public long mTime;//时长
    public String md5;
    public String path;
    public String uri;
    /**
     * Upload states; the values 1, 2, 0 and -1 do not overlap Entity_DiskVideo's 3, 5, 4 and -2,
     * and new objects start at UpLoadNo.
     */
    public final static int UpLoadIng = 1;//上传中
    public final static int UpLoadSucess = 2;//上传成功
    public final static int UpLoadFail = 0;//上传失败
    public final static int UpLoadNo = -1;//还未上传
    public int upLoadStatus = UpLoadNo;//文件上传
    //////////////////////////////////////////////////////
    public Entity_DiskRecord() {
    }

    public Entity_DiskRecord(String title, String mAlbum, String displayName, long mTime) {
        this.title = title;
        this.mAlbum = mAlbum;
        this.displayName = displayName;
        this.mTime = mTime;
    }

    /**
     * Leaves displayName null, so getTitle returns null when the title given here is empty.
     */
    public Entity_DiskRecord(String title, long mTime) {
        this.title = title;
        this.mTime = mTime;
    }

    //////////////////////////////////////////////////////
    public String getDisplayName() {
        return displayName;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return TimeUtil.reSetTime(mTime, false);
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? displayName : title;
    }

    public int getUpLoadStatus() {
        return upLoadStatus;
    }

    public String getUri() {
        return uri;
    }

    public String getmAlbum() {
        return mAlbum;
    }

    public long getmTime() {
        return mTime;
    }

    //////////////////////////////////////////////////////
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpLoadStatus(int upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setmAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    //////////////////////////////////////////////////////
    @Override
    public String toString() {
        // Prints only title, album, displayName and mTime; path, md5, uri and upload status are
        // left out.
        return "Entity_DiskRecord{" +
                "title='" + title + '\'' +
                ", mAlbum='" + mAlbum + '\'' +
                ", displayName='" + displayName + '\'' +
                ", mTime=" + mTime +
                '}';
    }
}
