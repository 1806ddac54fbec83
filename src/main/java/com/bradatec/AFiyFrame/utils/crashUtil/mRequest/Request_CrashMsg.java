/*
 * Crash report request: its annotated fields hold the project number, system version, phone model
 * and log text. It is addressed to crashInfo.CrashUrl, and its encoding follows the same build
 * switch as the app's other requests.
 */
package com.bradatec.AFiyFrame.utils.crashUtil.mRequest;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.crashUtil.crashInfo.crashInfo;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * 提交Crash日志 (POST to crashInfo.CrashUrl)
 */
public class Request_CrashMsg extends IRequest {

	/** 项目产品编号 */
	@RequestColumn
	public int project_id;

	/** 系统版本 */
	@RequestColumn
	public String system_version;

	/** 手机型号 */
	@RequestColumn
	public String phone_model;

	/** 日志内容 */
	@RequestColumn
	public String log_contents;

	/**
	 * Returned by getRequestTypeId for every crash report.
	 */
	public static final int CrashMsgTypeId = 107822;

	@Override
	public String getUrl() {
		return crashInfo.CrashUrl;
	}

	@Override
	public int getRequestTypeId() {
		return CrashMsgTypeId;
	}

	/**
	 * Parameters are encrypted under the same switch as the app's requests (Request_Base).
	 */
	@Override
	public HttpRequestType getHttpRequestType() {
		// BuildConfig.childUrlIsMd5 is fixed when the app is built, so every crash report from one
		// build takes the same branch: mEncode when the flag is true, mDecode otherwise.
		return BuildConfig.childUrlIsMd5 ? HttpRequestType.mEncode : HttpRequestType.mDecode;
	}
}
