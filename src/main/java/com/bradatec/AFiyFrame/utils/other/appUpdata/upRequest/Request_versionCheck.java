/*
 * Version-check request: a GET to the fixed update address that carries the package name and has
 * its own request type id.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpInfo;

public class Request_versionCheck extends Request_Base{

	/**
	 * Field marked with RequestColumn under the key "packageName".
	 */
	@RequestColumn("packageName")
	public String packageName = "com.zenroro.yy";
	/**
	 * app升级检测
	 */
	public static final int UpAppTypeId =107821;
	@Override
	public String getUrl() {
		// Returns the full fixed address directly instead of building it through packageUrl.
		return  AppUpInfo.UpAppUrl;
	}

	@Override
	public HttpRequestMode getHttpRequestMode() {
		return HttpRequestMode.GET;
	}

	@Override
	public int getRequestTypeId() {
		return UpAppTypeId;
	}
}
