/*
 * Outcome callbacks for one request: success or error each receive the BaseHttpResponse, then
 * onResponseComple receives the original request.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

/**
 * 网络请求回调
 * <p>Volley delivers these on the main thread. onResponseComple follows onResponseOk and
 * onResponseError; onCancel comes alone.
 */
public interface INetEvent
{
	void onResponseOk(BaseHttpResponse response);

	void onResponseError(BaseHttpResponse response);

	void onResponseComple(IRequest request);

	void onCancel(BaseHttpResponse response);
}
