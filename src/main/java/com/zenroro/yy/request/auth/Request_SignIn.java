/*
 * Declares a parameterless GET sign-in request on the signIn path with type id 20068; it declares
 * no fields of its own, so instances differ in nothing.
 */
package com.zenroro.yy.request.auth;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 签到请求类
 */
public class Request_SignIn extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("signIn");
    }

    @Override
    public int getRequestTypeId() {
        return 20068;
    }

}
