/*
 * Marks one message's read status by sending its recordId by GET to information/readStatus with
 * type id 20052, the same shape as Request_DeleteInformation.
 */
package com.zenroro.yy.request.news;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 消息阅读状态请求类
 */
public class Request_ReadInformation extends Request_Base {

    @RequestColumn("recordId")
    public String recordId;

    /**
     * The id is stored as given; null or empty values are not rejected here.
     */
    public Request_ReadInformation(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("information/readStatus");
    }

    @Override
    public int getRequestTypeId() {
        return 20052;
    }

}
