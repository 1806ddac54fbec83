/*
 * Settings read by a network utility: a URL prefix, empty unless overridden, and the data key,
 * which subclasses must supply.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

/**
 * 网络配置项
 */
public abstract class INetConfig
{
	/**
	 * Prefix of every {@link IRequest#_url()}; empty means the requests give absolute URLs.
	 */
	public String RootUrl()
	{
		return "";
	}

	/**
	 * Key of the data member in the server's answer.
	 */
	public abstract String DataKey();
}
