/*
 * Describes a paged GET request for the transaction records. The constructor chooses the page, and
 * the page size defaults to 10.
 */
package com.zenroro.yy.request.recharge;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取交易记录
 */

public class Request_GetIncomeDetails extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("get/income");
    }

    public Request_GetIncomeDetails(int pageIndex){
        this.pageIndex = pageIndex;
    }

    /**
     * Ten records per page unless a caller changes this public field, so the page index multiplied
     * by 10 gives how far into the list a page starts.
     */
    @RequestColumn("pageSize")
    public  int pageSize = 10;
    @RequestColumn("pageIndex")
    public int pageIndex;

    @Override
    public int getRequestTypeId() {
        return 20061;
    }
}
