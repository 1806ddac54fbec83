/*
 * Checks for a newer app version and, if one is found, shows the update dialog. A shared AppUpUtil
 * is fetched through getInstance, and detectionAppVersion sends a Request_versionCheck carrying
 * the theme color as its tag. The networking layer calls back into the INetEvent methods.
 * onResponseOk parses the reply into a Response_versionCheck and builds a Dialog_AppUpdate from
 * the parsed entity. The constructor also clears any leftover package at the download path that
 * the dialog later writes to.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata;

import android.content.Context;
import android.graphics.Color;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_versionCheck;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upResponse.Response_versionCheck;
import com.bradatec.AFiyFrame.utils.other.appUpdata.view.Dialog_AppUpdate;

import java.io.File;

public class AppUpUtil implements INetEvent {

	/**
	 * 安装包临时存放路径
	 */
	public String DownApk;
	/**
	 * Single shared instance; created once by createObj and reused afterwards.
	 */
	public static AppUpUtil Instance;
	public Context mContext;
	/**
	 * Synchronized so that concurrent first calls create only one object; once Instance exists,
	 * the context passed here is ignored.
	 */
	public static synchronized void createObj(Context context)
	{
		if (Instance==null)
		{

			Instance=new AppUpUtil(context);
		}
	}
	/**
	 * The first call creates the instance with this context. Later calls swap in the given
	 * context, so the dialog is built against the most recent caller's context.
	 */
	public static AppUpUtil getInstance(Context context)
	{
		if (Instance==null)
		{
			createObj(context);
		}else {
			Instance.mContext=context;
		}

		return Instance;
	}
	/**
	 * The update package's place in the app's own external cache (the internal cache without one).
	 */
	public static String getDownApkPath(Context context) {
		File saveDir = context.getExternalCacheDir();
		return (saveDir != null ? saveDir : context.getCacheDir()).getAbsolutePath() + "/temp.apk";
	}

	/**
	 * Deletes any temp.apk left from an earlier run, so the download in Dialog_AppUpdate starts
	 * with no stale file at the same path.
	 */
	public AppUpUtil(Context context)
	{
		this.mContext=context;
		DownApk= getDownApkPath(context);//安装包临时存放路径
		File appDownFile = new File(DownApk);
		if (appDownFile.exists()) {
			appDownFile.delete();
		}
	}


	/**
	 * 检测app是否有最新版本
	 */
	public void detectionAppVersion() {
		// Default theme color used when the caller supplies none.
		detectionAppVersion(Color.parseColor("#EB5A55"));
	}
	public void detectionAppVersionByRes(int ColorResId) {
		// Turns a color resource id into a color int before delegating.
		int color = mContext.getResources().getColor(ColorResId);
		detectionAppVersion(color);
	}
	/**
	 * 检测app是否有最新版本
	 * @param color
	 */
	public void detectionAppVersion(int color)
	{
		Request_versionCheck request = new Request_versionCheck();
		// The color rides on the request tag; onResponseOk expects it back as requestTag to theme
		// the dialog.
		request.tag=color;
		NetUtilFactory.getInstance().getNetUtil().SendRequest(request,this);
	}


	@Override
	public void onResponseError(BaseHttpResponse HttpResponse) {
		MLog.e("AppUpUtil request Error："+HttpResponse.getErrorMsg());
	}

	@Override
	public void onResponseComple(IRequest httpRequest) {

	}

	@Override
	public void onResponseOk(final BaseHttpResponse HttpResponse) {
		MLog.d("aaaaa","新版本==="+HttpResponse.getDataByString());
		MLog.e("tag", HttpResponse.getDataByString());
		Response_versionCheck resp = new Response_versionCheck(HttpResponse);
		// Only error code 0 counts as success. A reply with no "code" key gives -1, and a reply
		// with no "data" object leaves NewDatas null; both take the logging branch.
		final Entity_NewRes mNewRes = resp.getErrCode() == 0 ? resp.NewDatas : null;
		if (mNewRes != null) {
			Dialog_AppUpdate dialog = new Dialog_AppUpdate(mContext, mNewRes);
			Object tag = HttpResponse.requestTag;
			// The instanceof check keeps a missing or non-Integer tag from being unboxed, so the
			// dialog then keeps its default colors.
			if (tag != null&&tag instanceof Integer) {
				int color =(int)tag;
				dialog.setThemeColor(color);
			}
			dialog.show();
		} else {
			MLog.e("AppUpUtil request Error：Response Error,httpCode:" + resp.getStatusCode() + "\n" + resp.getDataByString());
		}
	}



	@Override
	public void onCancel(BaseHttpResponse HttpResponse) {

	}
}
