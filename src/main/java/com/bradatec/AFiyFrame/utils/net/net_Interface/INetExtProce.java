/*
 * Keeps a list of INetExtMode hooks and is itself one. Registering returns the INetUtil so calls
 * can be chained.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import java.util.List;

/**
 * 扩展模块处理: holds the registered {@link INetExtMode}s and consults them in turn.
 */
public interface INetExtProce extends INetExtMode
{
	INetUtil registerExtMode(INetExtMode ExtMode);

	boolean unRegisterExtMode(INetExtMode ExtMode);

	List<INetExtMode> extModeList();
}
