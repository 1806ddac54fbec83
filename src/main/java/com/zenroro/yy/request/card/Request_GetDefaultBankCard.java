/*
 * Declares a parameterless GET request for the default bank card on the bankCard/default path with
 * type id 20010, keeping the response mode inherited from Request_Base.
 */
package com.zenroro.yy.request.card;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取默认银行卡请求类
 */
public class Request_GetDefaultBankCard extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("bankCard/default");
    }

    @Override
    public int getRequestTypeId() {
        return 20010;
    }

}
