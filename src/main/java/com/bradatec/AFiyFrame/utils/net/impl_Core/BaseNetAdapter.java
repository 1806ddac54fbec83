/*
 * Turns a finished network call into callbacks for one request. The constructor stores the
 * request, a soft-referenced callback and the start time, builds the response object by
 * reflection, then calls AdapterProce. The success and error paths first let the owning util's
 * extension modules claim the response through onNetResp; if none does, the callback gets
 * onResponseOk or onResponseError. Either way, onResponseComple follows. Each result path removes
 * the request from the util's table by key and logs timings, so mNetUtil and key must be set
 * before a result arrives.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.TUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.lang.ref.SoftReference;

/**
 * 网络适配器抽象实现
 * <p>消息的传递和回调
 * 
 * @param <Req>:请求对象
 * @param <Resp>:实体对象
 * @param <Callback>:回调接口
 */
public abstract class BaseNetAdapter<Req extends IRequest,Resp extends BaseHttpResponse, Callback extends INetEvent>implements
		INetAdapter
{
	/**
	 * 请求工具
	 */
	public BaseNetUtil mNetUtil;
	/**
	 * 请求操作值
	 */
	public String key;
	/**
	 * 当前请求
	 */
	public Req mReq;
	/**
	 * 当前返回实体
	 */
	public Resp mResp;
	/**
	 * 软引用保存回调
	 */
	public SoftReference<Callback> mCallback;
	/**
	 * 开始时间
	 */
	public long mStartTime;
	
	@SuppressWarnings("unchecked")
	public BaseNetAdapter(Req req, Callback CallBack)
	{
		mReq = req;
		mCallback = new SoftReference<Callback>(CallBack);
		mStartTime=System.currentTimeMillis();
		// _RespInit runs before AdapterProce so that mResp already exists when the subclass starts
		// processing.
		_RespInit();
		AdapterProce();
	}

	/**
	 * 成功返回处理
	 * <p>传递数据
	 * @param data
	 */
	@Override
	public INetAdapter OutResultSusser(Object data)
	{
		long      nowTime = System.currentTimeMillis();
		// The header text is captured before the callbacks run, so the logged request time
		// excludes callback work; _RequestTips2 measures that work separately.
		String    netType = _RequestTips1(nowTime);		
		mResp.setData(data);
		mNetUtil.RemoveRequest(key);
		// The soft reference may have been cleared, so every call through the callback is
		// null-guarded.
		Callback CallBack = callback();
			
		// A true result means an extension module handled the response itself, so the callback
		// only receives onResponseComple.
		if (!mNetUtil.onNetResp(mReq, CallBack, mResp, true))
		{
			if(CallBack!=null)
			{
				CallBack.onResponseOk(mResp);
				CallBack.onResponseComple(mReq);
			}			
		}else if (CallBack!=null)
		{
			CallBack.onResponseComple(mReq);
		}
		
		_RequestTips2(nowTime, netType);
		return this;
	}
	
	
	/**
	 * 异常返回处理
	 * <p>提示错误信息
	 * @param errorMsg:<code>String</code>
	 */
	@Override
	public INetAdapter OutResultError(String errorMsg)
	{
		long	  nowTime = System.currentTimeMillis();
		String    netType = _RequestTips1(nowTime);
		
		mResp.setErrorMsg(errorMsg);
		Callback CallBack = callback();
		
	    if (!mNetUtil.onNetResp(mReq, CallBack, mResp, false))
		{
	    	if (CallBack!=null)
	    	{
	    		CallBack.onResponseError(mResp);
		    	CallBack.onResponseComple(mReq);
			}
	    	
		}else if (CallBack!=null)
		{
			CallBack.onResponseComple(mReq);
		}
	    mNetUtil.RemoveRequest(key);	
		_RequestTips2(nowTime, netType);
		return this;
	}

	/**
	 * 请求取消
	 */
	@Override
	public INetAdapter Cancel()
	{
		mNetUtil.RemoveRequest(key);		
		// Elapsed time and an error message are filled in before notifying, so onCancel handlers
		// see a populated response.
		mResp.setRequestExpendTime(mReq.getExpendTime());
		mResp.setErrorMsg("request Cancel");
		onCancel();
		Callback CallBack = callback();
		if (CallBack!=null)
		{
			CallBack.onCancel(mResp);
		}
		
		return null;
	}
	
	
	/**
	 * 请求取消后事务处理.
	 * <p> 事务尽量在{@link INetEvent#onCancel(BaseHttpResponse)}处理,可以对异常处理
	 * @return 
	 */
	public INetAdapter onCancel(){ return this;}

	/**
	 * 实例化返回实体
	 */
	@SuppressWarnings("unchecked")
	public void _RespInit()
	{
		try
		{
			// The class found is cast as the Resp type, so index 1 must select the second type
			// argument. Any failure is only logged and leaves mResp null.
			Class<Resp> cls = (Class<Resp>) TUtil.getSuperClass(getClass(),1);

			if (cls != null)
			{
				mResp = cls.newInstance();
			}
			
		} catch (Exception e)
		{
			MLog.e(e.getMessage());
		}
	}
	
	/**
	 * Example: with mStartTime 1000 and nowTime 1350, the line reads "请求共耗时：350 ms".
	 */
	private String _RequestTips1(long nowTime)
	{
		String netType = 
		"----------------------------------------------------\n"+
		"|  Request Class:" +mReq.getClass().getSimpleName()+"\n"+
		"|  Request Url:" +mReq._url() + "\n"+
		"|  请求共耗时：" + (nowTime-mStartTime) + " ms" + "\n" ;	
		return netType;
	}
	
    private INetAdapter _RequestTips2(long nowTime, String netType)
	{	
		MLog.e("IRequest", netType +
				"|  处理耗时：" +(System.currentTimeMillis()-nowTime)+" ms"+"\n"+
				"----------------------------------------------------\n");
		return this;
	}
    
    /**
     * The req and resp parameters are not read; all values are copied from mReq into mResp.
     */
    public INetAdapter BindReqTResp(IRequest req, BaseHttpResponse resp)
	{
		mResp.setRequestExpendTime(mReq.getExpendTime()) ;
		mResp.setRequestTypeId(mReq.getRequestTypeId());
		mResp.setHttpResponseMode(mReq._ResponseMode());
		mResp.requestTag=mReq.tag;
		mResp.requestTag1=mReq.tag1;
		return this;
	}
      
    @SuppressWarnings("unchecked")
	public Callback callback()
	{
		return (Callback) mCallback.get();
	}	
}
