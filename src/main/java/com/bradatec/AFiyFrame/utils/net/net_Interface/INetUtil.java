/*
 * Network utility contract: it holds a config and an extension processor, and it sends a request
 * with its callback, returning a key that CloseRequest later uses to cancel it.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

/**
 * 网络请求工具
 */
public interface INetUtil extends INetExtProce
{
	INetConfig getConfig();

	INetUtil setConfig(INetConfig cfg);

	INetExtProce ExtModeProce();

	INetUtil setExtModeProce(INetExtProce extPro);

	/**
	 * @return the key of the request, for {@link #CloseRequest(String)}; null when offline
	 */
	String SendRequest(IRequest req, INetEvent callback);

	boolean CloseRequest(String key);

	/**
	 * @return the transport's own object (Volley's RequestQueue)
	 */
	Object getNetObj();
}
