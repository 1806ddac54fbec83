/*
 * Lazily creates one shared crash reporter that logs a crash text, adds the device's system
 * version and phone model to it in a crash-message request, and passes that request to the network
 * layer with itself as the callback. The success and error handlers log the result and then end
 * the process with System.exit; the cancel and completion callbacks do nothing.
 */
package com.bradatec.AFiyFrame.utils.crashUtil;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.crashUtil.mRequest.Request_CrashMsg;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/** 
 * Crash回调对象
 */
public class CrashCallBack implements INetEvent {

	public static CrashCallBack Instance;
	/**
	 * Synchronized, and the null check is repeated inside, so two threads that both pass the check
	 * in getInstance still end up sharing a single instance.
	 */
	public synchronized static void crateObj() {
        if (Instance == null) {
        	Instance = new CrashCallBack();
        }
    }
	
	public static CrashCallBack getInstance()
	{
		if(Instance == null)
		{
			crateObj();
		}
		return Instance;
	}
	
	public void SendCrashInfo(String crashInfo)
	{
		MLog.e("crashInfo", crashInfo);
		if(crashInfo != null) {
			Request_CrashMsg mycres = new Request_CrashMsg();
			mycres.project_id = 27;
			mycres.system_version = AppUtil.getSystemVersion();
			mycres.phone_model = AppUtil.getPhoneModel();
			mycres.log_contents = crashInfo;
			NetUtilFactory.getInstance().getNetUtil().SendRequest(mycres, this);
		}
	}

	@Override
	public void onCancel(BaseHttpResponse _response) {
		
	}

	@Override
	public void onResponseComple(IRequest request) {
		
	}

	@Override
	public void onResponseError(BaseHttpResponse _response) {
		MLog.e("提交应用异常错误信息失败" + '\n' + _response.getErrorMsg());
		System.exit(0);
		System.gc();
	}

	@Override
	public void onResponseOk(BaseHttpResponse _response) {
		MLog.e("提交应用异常错误信息成功" + '\n' + _response.getDataByString());
		System.exit(0);
		System.gc();
	}
}
