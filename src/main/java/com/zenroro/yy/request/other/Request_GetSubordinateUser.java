/*
 * Describes a paged GET request for the user's subordinate list. The constructor sets the page
 * index, and the page size defaults to ten.
 */
package com.zenroro.yy.request.other;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取用户下级列表
 */

public class Request_GetSubordinateUser extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("subordinateUser");
    }

    /**
     * Only the page is chosen here, so paging through the list means building a new request for
     * each page index.
     */
    public Request_GetSubordinateUser(int pageIndex){
        this.pageIndex = pageIndex;
    }

    /**
     * Starts at 10 per page; because the field is public, a caller may change it before the
     * request is used.
     */
    @RequestColumn("pageSize")
    public  int pageSize = 10;
    @RequestColumn("pageIndex")
    public int pageIndex;

    @Override
    public int getRequestTypeId() {
        return 20067;
    }
}
