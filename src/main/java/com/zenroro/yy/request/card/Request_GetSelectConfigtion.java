/*
 * Declares a parameterless GET request for the bank card selection configuration on the
 * bankCard/selectionConfig path with type id 20031; it overrides only the method, path and id.
 */
package com.zenroro.yy.request.card;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取银行卡选择配置请求类
 */
public class Request_GetSelectConfigtion extends Request_Base {
    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("bankCard/selectionConfig");
    }

    @Override
    public int getRequestTypeId() {
        return 20031;
    }

}
