/*
 * Builds the logout request, sending the single string given to the constructor under the data
 * column by GET to userLogin/delete, with type id 20048.
 */
package com.zenroro.yy.request.login;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 退出登录请求类
 */
public class Request_Logout extends Request_Base {

    @RequestColumn("data")
    public String data;

    /**
     * Accepts any string, including null; the class does no checking of its own.
     */
    public Request_Logout(String data) {
        this.data = data;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("userLogin/delete");
    }

    @Override
    public int getRequestTypeId() {
        return 20048;
    }

}
