/*
 * Shared base for HTTP engines. SendRequest checks connectivity, refreshes annotation-driven
 * parameters and lets extension modules intercept, then dispatches by multipart flag, HTTP method
 * and response mode to the abstract per-engine methods. In-flight requests are tracked in a table
 * keyed by random six-character strings: AddRequest stores them, and adapters remove them when
 * results arrive. Extension handling goes to an INetExtProce created lazily as DefalutNetExtImpl,
 * and the config lazily defaults to DefalutNetConfig. Helpers merge cookie headers, build query
 * strings and produce parameter maps, which are optionally AES-encrypted.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.RandomUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.AES;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtProce;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class BaseNetUtil implements INetUtil
{
	//网络请求线程缓存
	public Hashtable<String, Object> RequestTable = new Hashtable<>();
	//扩展模块处理实例
	public INetExtProce mNetExtProceObj;
	public INetConfig mConfig;

	@Override
	public INetConfig getConfig()
	{
		if (mConfig == null)
		{
			// A fresh default is created whenever mConfig is null, including after
			// setConfig(null).
			mConfig = new DefalutNetConfig();
		}
		return mConfig;
	}
	
	@Override
	public INetUtil setConfig(INetConfig cfg)
	{
		mConfig=cfg;
		return this;
	}

	@Override
	public INetExtProce ExtModeProce()
	{
		return mNetExtProceObj;
	}

	@Override
	public INetUtil setExtModeProce(INetExtProce extPro)
	{
		mNetExtProceObj = extPro;
		return this;
	}

	public abstract String onGetByString(IRequest req, INetEvent callback);

	public abstract String onGetByJsonObj(IRequest req, INetEvent callback);

	public abstract String onGetByJsonArray(IRequest req, INetEvent callback);

	public abstract String onGetByBytes(IRequest req, INetEvent callback);

	public abstract String onPostByString(IRequest req, INetEvent callback);

	public abstract String onPostByJsonObj(IRequest req, INetEvent callback);

	public abstract String onPostByJsonArray(IRequest req, INetEvent callback);

	public abstract String onPostByBytes(IRequest req, INetEvent callback);

	public abstract String onUpFileRequest(IRequest req, INetEvent callback);

	public String onGetRequest(IRequest req, INetEvent callback)
	{
		String RetKet = "";
		// Each matched mode increments SendCount after dispatch; an unmatched mode returns "" and
		// leaves the count unchanged.
		switch (req.getHttpResponseMode())
		{
		case mJsonObject:
			RetKet = onGetByJsonObj(req, callback);
			req.SendCount++;
			break;
		case mJsonArray:
			RetKet = onGetByJsonArray(req, callback);
			req.SendCount++;
			break;
		case mBytes:
			RetKet = onGetByBytes(req, callback);
			req.SendCount++;
			break;
		case mString:
			RetKet = onGetByString(req, callback);
			req.SendCount++;
			break;
		default:
			break;
		}
		return RetKet;
	}

	public String onPostRequest(IRequest req, INetEvent callback)
	{
		String RetKet = "";
		switch (req.getHttpResponseMode())
		{
		case mJsonObject:
			RetKet = onPostByJsonObj(req, callback);
			req.SendCount++;
			break;
		case mJsonArray:
			RetKet = onPostByJsonArray(req, callback);
			req.SendCount++;
			break;
		case mBytes:
			RetKet = onPostByBytes(req, callback);
			req.SendCount++;
			break;
		case mString:
			RetKet = onPostByString(req, callback);
			req.SendCount++;
			break;
		default:
			break;
		}
		return RetKet;
	}

	@Override
	public String SendRequest(IRequest req, INetEvent callback) 
	{
		//网络连接不可用时的处理
		if (!AppUtil.isNetworkAvailable(AFiyFrame.$()))
		{
			if (req.isAutoDisposeNetError())
			{
				// A single static Toast is created once and reused by every instance for repeated
				// offline failures.
				if (mToast == null)
				{
					String errInfo = AFiyFrame.$().getResources().getString(R.string.error_notNetWork);
					mToast = Toast.makeText(AFiyFrame.$(), errInfo, Toast.LENGTH_LONG);
				}
				mToast.show();
			}
			BaseHttpResponse resp = BaseHttpResponse.InRequestToErrRespone(req);
			callback.onResponseError(resp);
			callback.onResponseComple(req);
			return null;
		}
		//请求
		req.StartTime = System.currentTimeMillis();
		//清理标记<注解>参数
		if (req.AutoParameterCount == req.SendCount && req.SendCount!=0)
		{
			req.clearParmeter();
		}
		//解析标记<注解>参数
		req.AutoAnntationParmeter();
		
		// A true result from any extension module means the request was intercepted, so "" is
		// returned and nothing is sent.
		if (!onSendReqeust(req,callback))
		{
			// The multipart flag takes precedence over the HTTP method.
			if (req.IsMultipar)
			{
				return onUpFileRequest(req, callback);
			}
			switch (req.getHttpRequestMode())
			{
				case GET:
					return onGetRequest(req, callback);
				case POST:
					return onPostRequest(req, callback);
				default:
					break;
			}
		}
			return "";
	}

	/**
	 * 将cookie合并到请求头的"Cookie"中,同名项以新值覆盖
	 */
    public void CookieMerge(Map<String, String> headers, String cookie)
    {
        // Example: an existing Cookie "a=1;b=2" merged with "b=3;c=4" becomes a=1, b=3, c=4,
        // written as "a=1;b=3;c=4;" in HashMap order. An empty cookie leaves the headers
        // untouched.
        String oldCookie = headers.get("Cookie");
        if (TextUtils.isEmpty(cookie))
        {
            return;
        }
    
        if (!TextUtils.isEmpty(oldCookie))
        {
            Map<String, String> oldMap = splitValue(oldCookie, "=");
            Map<String, String> newMap = splitValue(cookie, "=");
            Set<?> key = newMap.entrySet();
            
            for (Object object : key)
            {
                Entry<?, ?> entry = (Entry<?, ?>) object;
                oldMap.put((String) entry.getKey(), (String) entry.getValue());
            }
            
            headers.put("Cookie", mapToValue(oldMap));
        }
        else
        {
        	headers.put("Cookie", cookie);
        }
    }
	 
	public String mapToValue(Map<String, String> map)
	{
		StringBuilder cookieValue = null;
		if (map != null)
		{
			Set<?> entrySet = map.entrySet();
			for (Object object : entrySet)
			{
				if (cookieValue == null)
				{
					cookieValue = new StringBuilder();
				}

				@SuppressWarnings("unchecked")
				Entry<String, String> valueobj = (Entry<String, String>) object;
				cookieValue.append(valueobj.getKey());
				cookieValue.append("=");
				cookieValue.append(valueobj.getValue());
				cookieValue.append(";");
			}
		}

		// Each pair ends with ";", and a null or empty map gives "".
		return cookieValue == null ? "" : cookieValue.toString();
	}

	public Map<String, String> splitValue(String value, String splitvalue)
	{
		Map<String, String> retMap = new HashMap<>();
		// splitvalue is used as a regex. Fragments that do not split into exactly two parts, such
		// as "flag" or "k=v=w", are dropped. A space after ";" stays part of the key.
		String[] append = value.split(";");
		// 注意java正则表达式的 . * 等都是关键字
		for (String tempStr : append)
		{
			String[] temp = tempStr.split(splitvalue);
			if (temp != null && temp.length == 2)
			{
				String key = temp[0];
				String tempValue = temp[1];
				retMap.put(key, tempValue);
			}
		}
		return retMap;
	}

	public Map<String, String> headersPross(Request<?> requestObj, IRequest req)
	{
		// The request's headers are copied, the stored cookie is merged in when useLocalCookie is
		// true, and then any Set-Cookie header is folded into Cookie.
		Map<String, String> map = new HashMap<String, String>();
		map.putAll(req.getHeads());	
		if(req.useLocalCookie())
		{
			CookieMerge(map, SpfUtils.getInstance().Read("Cookie", null));			
		}
		CookieMerge(map, map.get("Set-Cookie"));		
		return map;
	}

	private void checkedExtPro()
	{
		if(mNetExtProceObj==null)
		{
			// Lazily creates the default dispatcher; onSendReqeust and the register, unregister
			// and list methods call this first.
			mNetExtProceObj = new DefalutNetExtImpl();
		}
	}

	
	

	@Override
	public boolean onSendReqeust(IRequest IRequest, INetEvent netEvey)
	{
		checkedExtPro();
		return mNetExtProceObj.onSendReqeust(IRequest, netEvey);
	}

	@Override
	public boolean onNetResp(IRequest IRequest, INetEvent calBack, BaseHttpResponse resp, boolean IsOK)
	{
		return mNetExtProceObj.onNetResp(IRequest, calBack, resp, IsOK);
	}

	@Override
	public INetUtil registerExtMode(INetExtMode ExtMode)
	{
		checkedExtPro();
		return mNetExtProceObj.registerExtMode(ExtMode);
	}

	@Override
	public boolean unRegisterExtMode(INetExtMode ExtMode)
	{
		checkedExtPro();
		return mNetExtProceObj.unRegisterExtMode(ExtMode);
	}

	@Override
	public List<INetExtMode> extModeList()
	{
		checkedExtPro();
		return mNetExtProceObj.extModeList();		
	}
	
	public boolean RemoveRequest(String key)
	{
		// Returns true only when the key was present in the table.
		return this.RequestTable.remove(key) != null ? true : false;
	}    
    
	public Object getRequest(String key)
	{
		return RequestTable.get(key);
	}
    
	/**
	 * 缓存请求对象,以随机生成且不重复的key保存
	 * @return key：缓存使用的key
	 */
	public String AddRequest(Object req)
	{
		String key;
		do
		{
			// A new key is drawn until one not already in the table is found, so every cached
			// request gets a distinct key.
			key = RandomUtil.getRandomNumbersAndLetters(6);
		} while (RequestTable.containsKey(key));
		RequestTable.put(key, req);
		return key;
	}
	
///////////////////////////////////////////////////////////////////////////
//		方便使用
///////////////////////////////////////////////////////////////////////////
	
	/**
	 * 将参数拼接为URL查询字符串
	 * @param paraValueM 请求参数
	 */
	public String  ParameterObjToStr(Map<String, Object> paraValueM)
	{
		// Example: {a=1, b="x y"} gives "?a=1&b=x%20y" in map iteration order, and an empty map
		// gives "".
		if(paraValueM==null)
		{
			return null;
		}
		
		int       index=0;
		StringBuffer spr=new StringBuffer();
		Set<Entry<String, Object>> set = paraValueM.entrySet();
		
	    for (Entry<String, Object> entry : set)
	    {
	    	String value=index!=0?"&":"?";
	    	if(index==0)index=1;
	    	value+=entry.getKey()+"="+ Uri.encode(String.valueOf(entry.getValue()));
	    	spr.append(value);
	    	
	    }
	    return spr.toString();		
	}	/**
	 * 获取请求的map对象
	 * <p>装饰对象修饰属性,直接映射为同名参数
	 * @param req 请求对象
	 * @return 参数map;加密类型时为只含"data"的加密数据
	 */
	public Map<String, String> ParameterObjToStrMap(IRequest req)
	{
		Map<String, Object> map = req.getHttpRequestParameter();
		if(map==null)
		{
			return null;
		}
		
		Map<String, String> RetKet  = new HashMap<>();
		Map<String, String> RetKet2 = new HashMap<>();
	    Set<Entry<String, Object>> set = map.entrySet();
	    for (Entry<String, Object> entry : set)
	    {
	    	// Non-null values that are not Strings are converted with String.valueOf.
	    	Object value = entry.getValue();
	    	// Null values stay null in the result map.
	    	RetKet.put(entry.getKey(), value == null ? null : String.valueOf(value));
	    }
	    //对数据加密
	    if(req.getHttpRequestType().equals(IRequest.HttpRequestType.mEncode) && RetKet.size()>0){
	    	// For mEncode, the whole map is serialized to JSON, encrypted, stripped of newlines
	    	// and sent as a single "data" entry. An empty map is returned as is, without
	    	// encryption.
	    	RetKet2.put("data", AES.encryptHttp(GsonUtil.getInstance().ObjToJson(RetKet)).replace("\n", ""));
	    }
	    return req.getHttpRequestType().equals(IRequest.HttpRequestType.mEncode) && RetKet.size()>0 ? RetKet2 : RetKet;
	}
	
	/**
	 * A static field, shared by every util instance.
	 */
	public static Toast mToast;
}
