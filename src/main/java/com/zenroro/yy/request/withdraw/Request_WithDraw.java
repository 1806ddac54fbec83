/*
 * Builds a withdrawal request: a GET to the create/withdrawsCash path that carries a bank id and
 * an integer amount as request columns, tagged with type id 20058 so a response handler can tell
 * its reply apart from other requests.
 */
package com.zenroro.yy.request.withdraw;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_WithDraw extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("create/withdrawsCash");
    }

    @Override
    public int getRequestTypeId() {
        return 20058;
    }

    @RequestColumn("bankId")
    public String bankId;

    @RequestColumn("withdrawsAmount")
    public int withdrawsAmount;

    /**
     * Both values are stored exactly as given; this constructor checks neither the bank id nor the
     * amount, so a null id or a zero or negative amount is sent unchanged.
     */
    public Request_WithDraw(String bankId,int curWithdrawsAmount){
        this.bankId = bankId;
        this.withdrawsAmount = curWithdrawsAmount;
    }
}
