/*
 * Requests an order preview by POST to order/pre with a JSON-object response and type id 20063,
 * sending the investment value and product id the constructor stores; Request_OrderConfirm sends
 * the same two fields to order/confirm.
 */
package com.zenroro.yy.request.order;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取订单详情数据请求类
 */
public class Request_GetOrderDetails extends Request_Base {

    /**
     * Held as an int, so unlike productId it can never be null.
     */
    @RequestColumn("investment")
    public int investment;

    @RequestColumn("productId")
    public String productId;

    public Request_GetOrderDetails(int investment, String productId) {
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
        return packageUrl("order/pre");
    }

    @Override
    public int getRequestTypeId() {
        return 20063;
    }

}
