package com.zenroro.yy.model.version;

/**
 * 版本更新信息 (version/update)
 */
public class Entity_Version {
    public int versionCode;
    public String versionName;
    /**
     * 是否强制更新
     */
    public boolean forceUpdate;
    public String downloadUrl;
    /**
     * 更新说明
     */
    public String content;

    public int getVersionCode() { return versionCode; }

    public String getVersionName() { return versionName; }

    public boolean isForceUpdate() { return forceUpdate; }

    public String getDownloadUrl() { return downloadUrl; }

    public String getContent() { return content; }
}
