/*
 * Fetches a page of orders by GET from order/select with type id 20064, filtered by the
 * orderStatus that the constructor takes along with the page index.
 */
package com.zenroro.yy.request.order;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取订单列表数据请求类
 */
public class Request_GetOrderList extends Request_Base {

    @RequestColumn("pageIndex")
    public int pageIndex;

    /**
     * Stays at 10 unless a caller overwrites it, the same page size as in Request_GetInformation.
     */
    @RequestColumn("pageSize")
    public int pageSize = 10;

    @RequestColumn("orderStatus")
    public int orderStatus;

    public Request_GetOrderList(int pageIndex, int orderStatus) {
        this.pageIndex = pageIndex;
        this.orderStatus = orderStatus;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("order/select");
    }

    @Override
    public int getRequestTypeId() {
        return 20064;
    }

}
