/*
 * Confirms an order by POST to order/confirm with a JSON-object response and type id 20062,
 * sending the investment value and product id set by the constructor.
 */
package com.zenroro.yy.request.order;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 确认订单请求类
 */
public class Request_OrderConfirm extends Request_Base {

    @RequestColumn("investment")
    public int investment;

    @RequestColumn("productId")
    public String productId;

    /**
     * The fields and constructor match Request_GetOrderDetails exactly, so the same two values can
     * be passed to both; only the path and id differ.
     */
    public Request_OrderConfirm(int investment, String productId) {
        this.investment = investment;
        this.productId = productId;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.POST;
    }

    @Override
    public IRequest.HttpResponseMode getHttpResponseMode() {
        return IRequest.HttpResponseMode.mJsonObject;
    }

    @Override
    public String getUrl() {
        return packageUrl("order/confirm");
    }

    @Override
    public int getRequestTypeId() {
        return 20062;
    }

}
