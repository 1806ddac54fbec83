/*
 * Describes a GET request for payment information on a recharge. One constructor takes only the
 * amount, and the other also takes a code.
 */
package com.zenroro.yy.request.recharge;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取支付信息
 */

public class Request_UnifiedOrder extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("unifiedOrder");
    }

    /**
     * With this constructor, code stays null and only the amount is set.
     */
    public Request_UnifiedOrder(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    /**
     * The amount is an int, so only whole values of the unit the server expects can be sent.
     */
    @RequestColumn("rechargeAmount")
    public int rechargeAmount;

    @RequestColumn("code")
    public String code;

    @Override
    public int getRequestTypeId() {
        return 20060;
    }

    /**
     * This overload fills both fields, for requests that need a code as well as the amount.
     */
    public Request_UnifiedOrder(int rechargeAmount, String code){
        this.rechargeAmount = rechargeAmount;
        this.code = code;
    }
}
