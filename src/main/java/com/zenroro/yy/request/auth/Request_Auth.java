/*
 * Describes the identity-verification request: two string fields hold the front and reverse ID
 * card images, and the overrides fix the GET method, the auth path and type id 20009.
 */
package com.zenroro.yy.request.auth;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 实名认证请求类
 */
public class Request_Auth extends Request_Base {

    @RequestColumn("imageFront")
    public String imageFront; //正面图片(身份证)

    @RequestColumn("imageReverseSide")
    public String imageReverseSide; //反面图片(身份证)

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.GET;
    }

    @Override
    public String getUrl() {
        return packageUrl("auth");
    }

    /**
     * No other request class in this set reuses the id 20009.
     */
    @Override
    public int getRequestTypeId() {
        return 20009;
    }

}
