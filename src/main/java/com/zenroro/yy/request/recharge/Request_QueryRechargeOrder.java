/*
 * Describes a GET request that queries the status of a recharge order by its id. The constructor
 * supplies the id, and a fixed type id is returned.
 */
package com.zenroro.yy.request.recharge;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 查询订单状态
 */

public class Request_QueryRechargeOrder extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("recharge/query");
    }

    /**
     * The order id is stored as given, so querying a different order means building a new
     * instance.
     */
    public Request_QueryRechargeOrder(String orderId) {
        this.orderId = orderId;
    }

    @RequestColumn("orderId")
    public String orderId;

    @Override
    public int getRequestTypeId() {
        return 20066;
    }
}
