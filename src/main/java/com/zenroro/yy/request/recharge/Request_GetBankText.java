/*
 * Describes a GET request for gateway payment information about an order. The constructor takes
 * the order id, the pay type and the pay class, and each is sent under the key of the same name.
 */
package com.zenroro.yy.request.recharge;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取网关支付信息
 */

public class Request_GetBankText extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("getBankText");
    }

    /**
     * All three values are stored as Strings without any check, so null or empty arguments are
     * passed along unchanged.
     */
    public Request_GetBankText(String orderId, String payType, String payClass){
        this.orderId = orderId;
        this.payType = payType;
        this.payClass = payClass;
    }

    @RequestColumn("orderId")
    public String orderId;

    @RequestColumn("payType")
    public String payType;

    @RequestColumn("payClass")
    public String payClass;

    @Override
    public int getRequestTypeId() {
        return 20043;
    }
}
