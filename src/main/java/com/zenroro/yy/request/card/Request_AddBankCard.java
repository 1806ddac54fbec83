/*
 * Carries the data for adding a bank card: the constructor fills all five RequestColumn fields,
 * and the overrides choose POST, a JSON-object response mode, the bankCard/add/BankCard path and
 * type id 20008.
 */
package com.zenroro.yy.request.card;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 添加银行卡请求类
 */
public class Request_AddBankCard extends Request_Base {

    @RequestColumn("bankAccount")
    public String bankAccount; //银行卡号

    @RequestColumn("bankUserName")
    public String bankUserName; //银行开户姓名

    /**
     * A primitive boolean, so it can only hold true or false and never null, unlike the four
     * String fields.
     */
    @RequestColumn("defaultCard")
    public boolean defaultCard; //是否默认

    @RequestColumn("openBank")
    public String openBank; //开户银行

    @RequestColumn("img")
    public String img; //银行卡图片

    public Request_AddBankCard(String bankAccount, String bankUserName, boolean defaultCard, String openBank, String img) {
        this.bankAccount = bankAccount;
        this.bankUserName = bankUserName;
        this.defaultCard = defaultCard;
        this.openBank = openBank;
        this.img = img;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.POST;
    }

    /**
     * Only the POST requests in this set override the response mode; the GET ones keep the
     * inherited one.
     */
    @Override
    public IRequest.HttpResponseMode getHttpResponseMode() {
        return IRequest.HttpResponseMode.mJsonObject;
    }

    @Override
    public String getUrl() {
        return packageUrl("bankCard/add/BankCard");
    }

    @Override
    public int getRequestTypeId() {
        return 20008;
    }

}
