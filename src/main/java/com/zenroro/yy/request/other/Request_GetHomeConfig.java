/*
 * Describes a GET request for home page configuration. It is built from the path given to
 * packageUrl and carries a fixed type id.
 */
package com.zenroro.yy.request.other;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取首页配置信息
 */

public class Request_GetHomeConfig extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("home/config");
    }

    /**
     * The package name is preset as a literal, so every instance sends the same value unless a
     * caller overwrites this public field.
     */
    @RequestColumn("packageName")
    public String packageName = "com.zenroro.yy";

    @Override
    public int getRequestTypeId() {
        return 20054;
    }
}
