/*
 * Declares a parameterless GET request for the home banner on the get/banner path with type id
 * 20006, inheriting everything else, including the response mode, from Request_Base.
 */
package com.zenroro.yy.request.home;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 首页banner请求类
 */
public class Request_GetHomeBanner extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("get/banner");
    }

    @Override
    public int getRequestTypeId() {
        return 20006;
    }

}
