/*
 * Describes a GET request for one product's details. The product id is supplied at construction
 * and sent under "productId".
 */
package com.zenroro.yy.request.product;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ProductDetail extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("product/detail");
    }

    /**
     * The id is stored as given, with no check for null or empty, so whatever the caller passes is
     * sent.
     */
    public Request_ProductDetail(String productId){
        this.productId = productId;
    }

    @RequestColumn("productId")
    public String productId;

    @Override
    public int getRequestTypeId() {
        return 20012;
    }
}
