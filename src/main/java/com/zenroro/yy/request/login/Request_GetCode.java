/*
 * Requests a verification code by GET on userLogin/send/code, sending the phone number and mac
 * that the constructor stores.
 */
package com.zenroro.yy.request.login;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_BaseA;

/**
 * 获取验证码请求类
 */
public class Request_GetCode extends Request_BaseA {

    @RequestColumn("mobile")
    public String mobile;//手机号

    @RequestColumn("mac")
    public String mac;//手机mac

    public Request_GetCode(String mobile, String mac) {
        this.mobile = mobile;
        this.mac = mac;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("userLogin/send/code");
    }

    /**
     * Only this class and Request_LoginAndRegister extend Request_BaseA and use ids in the 10000
     * range; the other classes here use Request_Base and 20000-range ids.
     */
    @Override
    public int getRequestTypeId() {
        return 10002;
    }

}
