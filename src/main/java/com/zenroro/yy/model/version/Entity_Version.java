/*
 * Reply of the version check. Activity_Home compares versionCode with the installed build's
 * VERSION_CODE and offers downloadUrl only when the reply's code is higher.
 */
package com.zenroro.yy.model.version;

/**
 * 版本更新信息 (version/update)
 */
public class Entity_Version {
    public int versionCode;
    /**
     * 是否强制更新
     */
    public boolean forceUpdate;
    public String downloadUrl;

    public int getVersionCode() { return versionCode; }

    public boolean isForceUpdate() { return forceUpdate; }

    public String getDownloadUrl() { return downloadUrl; }
}
