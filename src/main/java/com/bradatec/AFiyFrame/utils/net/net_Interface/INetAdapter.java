/*
 * Each step returns an INetAdapter, so the handling of one result can be chained.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

/**
 * 网络适配器: carries one request's result from the transport to its {@link INetEvent}.
 */
public interface INetAdapter
{
	INetAdapter AdapterProce();

	INetAdapter OutResultSusser(Object data);

	INetAdapter OutResultError(String errorMsg);

	INetAdapter Cancel();
}
