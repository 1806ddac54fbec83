/*
 * Carries login-or-register data by POST to userLogin/post/register with a JSON-object response
 * mode and type id 10001, extending Request_BaseA like Request_GetCode.
 */
package com.zenroro.yy.request.login;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_BaseA;

/**
 * 登录和注册请求类
 */
public class Request_LoginAndRegister extends Request_BaseA {

    @RequestColumn("code")
    public String code;//验证码

    @RequestColumn("mac")
    public String mac;//手机mac

    @RequestColumn("iemi")
    public String iemi;//手机编号

    @RequestColumn("userMobile")
    public String userMobile;//手机号

    /**
     * The constructor sets only code, mac, iemi and userMobile; invitationCode and packageName
     * stay null until a caller assigns them directly, which the public fields allow.
     */
    @RequestColumn("invitationCode")
    public String invitationCode;//邀请码

    @RequestColumn("packageName")
    public String packageName;//包名

    /**
     * The four arguments are all Strings in the order code, mac, iemi, userMobile, so swapped
     * arguments still compile.
     */
    public Request_LoginAndRegister(String code, String mac, String iemi, String userMobile) {
        this.code = code;
        this.mac = mac;
        this.iemi = iemi;
        this.userMobile = userMobile;
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.POST;
    }

    @Override
    public IRequest.HttpResponseMode getHttpResponseMode() {
        return IRequest.HttpResponseMode.mJsonObject;
    }

    @Override
    public String getUrl() {
        return packageUrl("userLogin/post/register");
    }

    @Override
    public int getRequestTypeId() {
        return 10001;
    }

}
