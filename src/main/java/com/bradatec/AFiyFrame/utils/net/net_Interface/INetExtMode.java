/*
 * Hook consulted before a request is sent and again when its response arrives; IsOK tells which
 * callback the response would otherwise reach.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

/**
 * 网络扩展模块
 * <p>Returning true takes over the request (nothing is sent) or the response (the callback gets
 * only onResponseComple).
 */
public interface INetExtMode
{
	boolean onSendReqeust(IRequest request, INetEvent netEvent);

	boolean onNetResp(IRequest request, INetEvent netEvent, BaseHttpResponse response, boolean IsOK);
}
