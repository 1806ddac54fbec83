/*
 * Data holder for one video chosen through SelectVideoUtil, carrying MediaStore metadata, the
 * resolved path, an md5 field and an upload status. getTitle returns displayName when title is
 * null or empty, and getTime hands mTime to TimeUtil.reSetTime.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.TimeUtil;

public class Entity_DiskVideo {
    public String title;//视频名称
    public String uri;
    public String displayName;//不带路径的 视频名
    public String path;
    /**
     * Milliseconds; SelectVideoUtil stores -1 here when neither MediaStore nor MediaPlayer gives a
     * duration.
     */
    public long mTime;//时长
    public String md5;
    /**
     * Every new object starts at UpLoadNo (-2); these codes do not overlap Entity_DiskRecord's 1,
     * 2, 0 and -1.
     */
    public final static int UpLoadIng = 3;//上传中
    public final static int UpLoadSucess = 5;//上传成功
    public final static int UpLoadFail = 4;//上传失败
    public final static int UpLoadNo = -2;//还未上传
    public int upLoadStatus = UpLoadNo;//文件上传
    ///////////////////////////////////////

    public Entity_DiskVideo() {
    }

    public Entity_DiskVideo(String title, long mTime) {
        this.title = title;
        this.mTime = mTime;
    }

    /**
     * SelectVideoUtil passes the MediaStore DATA column as the second argument, so uri then holds
     * a file path rather than a content Uri string.
     */
    public Entity_DiskVideo(String title, String uri, String displayName, long mTime) {
        this.title = title;
        this.uri = uri;
        this.displayName = displayName;
        this.mTime = mTime;
    }

    ///////////////////////////////////////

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

    public long getmTime() {
        return mTime;
    }

    ///////////////////////////////////////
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

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    ///////////////////////////////////////
    @Override
    public String toString() {
        // Unlike Entity_DiskRecord, prints every instance field, including path, md5 and upload
        // status.
        return "Entity_DiskVideo{" +
                "title='" + title + '\'' +
                ", uri='" + uri + '\'' +
                ", displayName='" + displayName + '\'' +
                ", path='" + path + '\'' +
                ", md5='" + md5 + '\'' +
                ", mTime=" + mTime +
                ", upLoadStatus=" + upLoadStatus +
                '}';
    }
}
