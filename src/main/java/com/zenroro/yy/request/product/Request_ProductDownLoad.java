/*
 * Describes a GET request that takes a product id and targets the path "product/loan". The
 * constructor supplies the id, and the class returns a fixed type id.
 */
package com.zenroro.yy.request.product;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 产品下载
 */

public class Request_ProductDownLoad extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("product/loan");
    }

    /**
     * The id is stored unchanged, so a null or empty id is passed along as is.
     */
    public Request_ProductDownLoad(String productId){
        this.productId = productId;
    }

    @RequestColumn("productId")
    public String productId;

    @Override
    public int getRequestTypeId() {
        return 20013;
    }
}
