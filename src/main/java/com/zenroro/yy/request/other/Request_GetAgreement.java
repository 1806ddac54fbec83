/*
 * Describes a GET request with no parameters that fetches the address of the loan service
 * agreement. The address comes from the path passed to packageUrl, and a fixed type id is
 * attached.
 */
package com.zenroro.yy.request.other;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取借款服务协议网址
 */

public class Request_GetAgreement extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("agreement/url");
    }

    @Override
    public int getRequestTypeId() {
        return 20053;
    }
}
