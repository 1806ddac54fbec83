/*
 * Describes a GET request that checks for an app version update. It uses the path "version/update"
 * and a fixed type id.
 */
package com.zenroro.yy.request.other;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_VersionCheck extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("version/update");
    }

    /**
     * Preset to the app's package name literal, so each instance queries updates for that package
     * unless the public field is reassigned.
     */
    @RequestColumn("packageName")
    public String packageName = "com.zenroro.yy";

    @Override
    public int getRequestTypeId() {
        return 20065;
    }
}
