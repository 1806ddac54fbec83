package com.bradatec.AFiyFrame.utils.net;

import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.INetUtilByOkHttp;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.INetUtilByVolley;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具工厂   
 * 
 */
public class NetUtilFactory
{
	/**
	 * Tools are cached by implType. close() sets this map to null, so this instance must not be
	 * used after close().
	 */
	public Map<Integer, INetUtil>map=new HashMap<Integer, INetUtil>();
	/**
	 * 获取工厂实例
	 * @return NetUtilFactory
	 */
	public static NetUtilFactory $()
	{
		return NetUtilFactory.getInstance();
	}

	public static NetUtilFactory Instance;
	
	public static synchronized void creatObj()
	{
		if (Instance == null) {
			Instance = new NetUtilFactory();
		}
	}

	public static NetUtilFactory getInstance()
	{
		// creatObj repeats the null check under the class lock, so two threads reaching here
		// together still create one factory.
		if (Instance == null)
		{
			creatObj();
		}
		return Instance;
	}
	
	/**
	 * 清理工厂及下属工具
	 */
	public void close()
	{
		map.clear();
		map=null;
		// After this, getInstance() builds a new factory with an empty map.
		Instance=null;
	}
	
	/**
	 * 获取当前的配置项实例
	 * <p>配置项控制当前所有的默认网络连接下所有网络工具
	 * @return {@link INetConfig}
	 */
	public INetConfig getCurrNetConfig()
	{
		// Config and extension modes here act only on the type-1 tool returned by getNetUtil().
		return getNetUtil().getConfig();
	}
	
	/**
	 * 获取当前网络工具
	 * @return {@link INetUtil}
	 */
	public INetUtil getNetUtil()
	{
		// Type 1 is the default tool.
		return getNetUtil(1);
	}
	
	/**
	 * 根据类型获取当前工具
	 * <p>
	 * 没有的则自动创建
	 * <li>1：Volley
	 * <li>2：OkHttp
	 * @param implType ：实现类型
	 * @return {@link INetUtil}
	 */
	public INetUtil getNetUtil(int implType)
	{
		INetUtil nreRet = getNetUtilByMap(implType);
		if (nreRet == null)
		{
			switch (implType)
			{
			case 1:
				nreRet = INetUtilByVolley.getInstance();
				map.put(implType,nreRet);
				break;
			case 2:
				nreRet = INetUtilByOkHttp.getInstance();
				map.put(implType, nreRet);
				break;
			// Unknown types return null and nothing is cached.
			default:
				break;
			}
		}
		return nreRet;
	}
	
	/**
	 * 获取指定网络工具;不存在的不会自动创建.
	 * @param implType ：实现类型
	 * @return {@link INetUtil}
	 */
	public INetUtil getNetUtilByMap(int implType)
	{
		return map.get(implType);
	}
			
	/**
	 * 设置当前的配置实例
	 * <p>配置项控制当前所有的默认网络连接下所有网络工具
	 * @param cfg:{@link INetConfig}
	 * @return {@link NetUtilFactory}
	 */
	public NetUtilFactory setCurrNetConfig(INetConfig cfg)
	{
		getNetUtil().setConfig(cfg);
		return this;
	}
	
	 /**
	  * 注册扩展模块
	  * <p>模块控制当前所有的默认网络连接下所有网络工具
	  * <pre>模块作用，如：通过自定义实现{@link INetExtMode#onSendReqeust(IRequest, INetEvent)}方法.让其在发起请求前可以检验网络请求前是否需要检测用户登录信息，
	  * 	如果还没有登录跳转到登录界面；或者在该接口进行对接口的测试测试结果的回调</pre>
	  * @param ExtMode:网络扩展模块
	  *  @return {@link NetUtilFactory}
	  */
	public NetUtilFactory registerExtMode(INetExtMode ExtMode)
	{
		getNetUtil().registerExtMode(ExtMode);
		return this;
	}	
	
	/**
	  * 取消注册扩展模块
	  * <p>模块控制：所有的默认网络连接下所有网络工具
	  * @param ExtMode:网络扩展模块
	  * @return 是否移除成功
	  */
	public boolean unRegisterExtMode(INetExtMode ExtMode)
	{
		return getNetUtil().unRegisterExtMode(ExtMode);
	}
}
