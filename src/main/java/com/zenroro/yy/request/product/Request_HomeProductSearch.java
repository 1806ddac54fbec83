/*
 * Describes a paged GET product search used in two ways, by product type or by keyword. Which
 * constructor is called decides the mode, and both modes share a page size of 20 and one type id.
 */
package com.zenroro.yy.request.product;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 首页产品查询
 */

public class Request_HomeProductSearch extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("product/search");
    }

    /**
     * Type search: keyword is left null, so only page and type are set.
     */
    public Request_HomeProductSearch(int pageIndex, int productType){
        this.pageIndex = pageIndex;
        this.productType = productType;
    }

    /**
     * Keyword search: productType keeps its default of 0, because this constructor never assigns
     * it.
     */
    public Request_HomeProductSearch(String keyword, int pageIndex) {
        this.keyword = keyword;
        this.pageIndex = pageIndex;
    }

    /**
     * Twenty items per page by default, double the page size of the other paged requests shown.
     */
    @RequestColumn("pageSize")
    public int pageSize = 20;

    @RequestColumn("pageIndex")
    public int pageIndex;

    @RequestColumn("productType")
    public int productType;

    @RequestColumn("keyword")
    public String keyword;

    @Override
    public int getRequestTypeId() {
        return 20014;
    }
}
