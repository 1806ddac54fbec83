/*
 * Describes a GET request for the available repayment methods. It sends one int parameter,
 * "paymentType", to the path "get/paymentType".
 */
package com.zenroro.yy.request.recharge;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取还款方式
 */

public class Request_RepaymentType extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("get/paymentType");
    }

    /**
     * No constructor sets this field, so it is sent as 0 unless a caller assigns it first.
     */
    @RequestColumn("paymentType")
    public int paymentType;


    @Override
    public int getRequestTypeId() {
        return 20069;
    }
}
