/*
 * Default extension dispatcher that keeps registered modules in registration order. onSendReqeust
 * and onNetResp ask each module in turn and stop at the first that returns true; they return false
 * when none does or the list is empty. Registration ignores a module already in the list by
 * equals, and unregistering returns whether one was removed.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtProce;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.LinkedList;
import java.util.List;

public class DefalutNetExtImpl implements INetExtProce
{
	public     LinkedList<INetExtMode>  _ExtModes=new LinkedList<INetExtMode>();

	@Override
	public boolean onSendReqeust(IRequest IRequest, INetEvent netEvey)
	{
		boolean ok=false;
		for(INetExtMode Mode:_ExtModes)
		{
			ok=Mode.onSendReqeust(IRequest, netEvey);
			if(ok) break;
		}
		return ok;
	}

	@Override
	public boolean onNetResp(IRequest IRequest, INetEvent calBack, BaseHttpResponse resp,boolean IsOK)
	{
		boolean ok=false;
		for(INetExtMode Mode:_ExtModes)
		{
			ok=Mode.onNetResp(IRequest, calBack, resp, IsOK);
			if(ok) break;
		}
		return ok;
	}
	
	@Override
	public INetUtil registerExtMode(INetExtMode ExtMode)
	{
		if(_ExtModes.indexOf(ExtMode)==-1)
		{
			_ExtModes.add(ExtMode);
		}			
		// Returns the factory's default util (type 1), which is not necessarily the util that owns
		// this dispatcher.
		return NetUtilFactory.$().getNetUtil();
	}
	
	@Override
	public boolean unRegisterExtMode(INetExtMode ExtMode)
	{
		return _ExtModes.remove(ExtMode);
	}

	@Override
	public List<INetExtMode> extModeList()
	{
		return _ExtModes;
	}
	
	
}
