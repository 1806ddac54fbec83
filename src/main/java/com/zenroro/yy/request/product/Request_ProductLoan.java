/*
 * Describes a GET loan request for a product. The constructor sets the product, the amount and the
 * term, which is split into a count and a unit, and each value is tagged with its request key.
 */
package com.zenroro.yy.request.product;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ProductLoan extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("product/loan");
    }

    /**
     * orderId has no parameter here and stays null unless a caller assigns the public field after
     * construction.
     */
    public Request_ProductLoan(String productID, String loanAmount, int loanTerm, int termUnit){
        this.productID = productID;
        this.loanAmount = loanAmount;
        this.loanTerm = loanTerm;
        this.termUnit = termUnit;
    }

    @RequestColumn("orderId")
    public String orderId;

    @RequestColumn("productID")
    public String productID;

    /**
     * The amount is kept as a String, so its format, for example "5000" or "5000.00", is exactly
     * what the caller passes.
     */
    @RequestColumn("loanAmount")
    public String loanAmount;

    /**
     * loanTerm and termUnit are stored as separate ints, so the length of the term depends on
     * reading both together.
     */
    @RequestColumn("loanTerm")
    public int loanTerm;

    @RequestColumn("termUnit")
    public int termUnit;


    @Override
    public int getRequestTypeId() {
        return 20013;
    }
}
