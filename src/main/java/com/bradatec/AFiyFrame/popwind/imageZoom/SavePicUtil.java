/*
 * Downloads one address as raw bytes, writes them to a file and reports success or failure through
 * a SaveFileEvent callback. Callers set the event and the path first and then call downFile,
 * because onResponseOk reads PutFilePath only when the response arrives. This object is the
 * network listener for its own request.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.DiskCacheUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_BaseA;

public class SavePicUtil implements INetEvent {
	public String PutFilePath;
	public SaveFileEvent saveFileEvent;

	public static SavePicUtil createObj(){
		SavePicUtil util=new SavePicUtil();
		return util;
	}
	  public SavePicUtil downFile(final String url){
		  MLog.d("aaaaa", "下载图片的网址=="+url);
		   // Builds a GET request with a byte response and request type id 999, and sends it with
		   // this object as the listener so that the response comes back to the methods below.
		   IRequest iRequest=new Request_BaseA() {
				@Override
				public int getRequestTypeId() {
					return 999;
				}
				@Override
				public String getUrl() {
					return url;
				}
				@Override
				public IRequest.HttpRequestMode getHttpRequestMode() {
					return IRequest.HttpRequestMode.GET;
				}
				@Override
				public IRequest.HttpResponseMode getHttpResponseMode() {
					return IRequest.HttpResponseMode.mBytes;
				}
			};
		   NetUtilFactory.getInstance().getNetUtil().SendRequest(iRequest,this);
    	return this;
	}
	@Override
	public void onResponseComple(IRequest iRequest) {
			
	}
	@Override
	public void onResponseOk(BaseHttpResponse response) {
		// Any exception while reading the bytes or writing the file leaves isSaveOK false, so the
		// event reports failure.
		boolean isSaveOK=false;
		try {
			byte[] data = response.getDataByBytes();
			DiskCacheUtil.getInstance().putCacheFiles(PutFilePath, data);
			isSaveOK=true;
		} catch (Exception e) {}
		if (saveFileEvent!=null) {
			MLog.d("aaaaa", "onResponseOk=="+isSaveOK);
			saveFileEvent.SaveFileEvent(isSaveOK);
		}
	}
	/**
	 * A cancelled request does not call the event, so no result reaches the caller.
	 */
	@Override
	public void onCancel(BaseHttpResponse response) {
	}
	@Override
	public void onResponseError(BaseHttpResponse response) {
		if (saveFileEvent!=null) {
			MLog.d("aaaaa", "onResponseError");
			saveFileEvent.SaveFileEvent(false);
		}
	}

	public void setSaveFileEvent(SaveFileEvent saveFileEvent) {
		this.saveFileEvent = saveFileEvent;
	}
	public SavePicUtil setSavePath(String PutFilePath) {
		this.PutFilePath = PutFilePath;
		return this;
	}
	public interface SaveFileEvent {
		public void SaveFileEvent(boolean isSaveOK);
	}
}
