/*
 * Describes a GET request to the baseInfo endpoint, whose URL is built by packageUrl. The user
 * token is sent as a token header, and the request type id is 10031.
 */
package com.bradatec.AFiyFrame.mRequest;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_BaseA;

/**
 *
 *      描述：请求用户信息
 */
public class Request_GetUserInfo extends Request_BaseA {

    /**
     * 使用已保存的token，放在header中
     */
    public Request_GetUserInfo() {
        super();
        // The saved token is read once here, so after the token changes a new request object is
        // needed to send the new value.
        addHead("token", UserComm.getToken());
    }

    public Request_GetUserInfo(String token) {
        super();
        addHead("token", token);
    }


    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }


    @Override
    public String getUrl() {
        return packageUrl("baseInfo");
    }


    @Override
    public int getRequestTypeId() {
        return 10031;
    }
}
