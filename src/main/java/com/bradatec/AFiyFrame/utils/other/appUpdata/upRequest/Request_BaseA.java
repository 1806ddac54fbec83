/*
 * Same URL building and request-type choice as Request_Base, but the headers it adds leave out the
 * user token. It suits calls made without a logged-in user. packageUrl picks a plain or
 * getMd5ChildUrl-transformed path from BuildConfig.childUrlIsMd5. AutoAnntationParmeter adds the
 * SDK level, app version code and package name as headers before the inherited parameter step
 * runs.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * 请求基
 */
public abstract class Request_BaseA extends IRequest {
    /**
     * 包装url
     * @param childUrl
     */
    public String packageUrl(String childUrl) {
        String url;
        if (BuildConfig.childUrlIsMd5) {
            url = "http://api.update-service.example/app/api/" + getMd5ChildUrl(childUrl);
        } else {
            url = "http://api.update-service.example/app/" + childUrl;
        }
        return url;
    }
    /**
     * 添加自己要加的参数
     */
    @Override
    public void AutoAnntationParmeter() {
        // Header setup runs before the superclass collects parameters.
        refreshToken();
        super.AutoAnntationParmeter();
    }
	 public void refreshToken(){
		addHead("system_version",String.valueOf(AppUtil.getSdkVersionApi()));
		addHead("android_version", String.valueOf(AppUtil.getAppVersionCode()));
		addHead("package_name", "com.zenroro.yy");
	 }


    @Override
    public HttpRequestType getHttpRequestType() {
        // Matches the branch taken in packageUrl.
        return BuildConfig.childUrlIsMd5 ? HttpRequestType.mEncode : HttpRequestType.mDecode;
    }
}
