/*
 * Builds one page of withdrawal history: a GET to get/withdrawsCash sending a page size and the
 * caller's page index, tagged with type id 20059 for reply matching.
 */
package com.zenroro.yy.request.withdraw;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_WithDrawDetails extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("get/withdrawsCash");
    }

    @Override
    public int getRequestTypeId() {
        return 20059;
    }

    @RequestColumn("pageSize")
    public int pageSize = 10;

    @RequestColumn("pageIndex")
    public int pageIndex;

    /**
     * The index is sent unchanged; nothing here checks its range or whether counting starts at 0
     * or 1.
     */
    public Request_WithDrawDetails(int pIndex){
        this.pageIndex = pIndex;
    }
}
