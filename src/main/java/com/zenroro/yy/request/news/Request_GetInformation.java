/*
 * Fetches a page of messages by GET from information/get with type id 20049; the constructor sets
 * the page index and type, while the page size stays 10.
 */
package com.zenroro.yy.request.news;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 分页获取消息请求类
 */
public class Request_GetInformation extends Request_Base {

    @RequestColumn("pageIndex")
    public int pageIndex;

    /**
     * The constructor leaves this alone, so requests ask for 10 items unless a caller overwrites
     * the public field.
     */
    @RequestColumn("pageSize")
    public int pageSize = 10;

    @RequestColumn("type")
    public int type;

    /**
     * MESSAGE is 1, and SYSTEMPUSH, never assigned, holds Java's default of 0.
     */
    public static int MESSAGE = 1;
    public static int SYSTEMPUSH;

    public Request_GetInformation(int pageIndex, int type) {
        this.pageIndex = pageIndex;
        this.type = type;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("information/get");
    }

    @Override
    public int getRequestTypeId() {
        return 20049;
    }

}
