/*
 * Holds the mapping for one request and one callback object. The object is held only through a
 * SoftReference, and its annotated methods are indexed by request type id. dataDisp picks the
 * method for the arriving request's type id, builds its arguments from the response with
 * autoLoadParmetrs, and invokes it reflectively. isCallbackDestory releases every field once the
 * referent is collected and sets CreateState false, after which getMethod yields null and dispatch
 * does nothing.
 */
package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Base;
import com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface.Response_BaseJ;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.NetAnnotationUtil;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation.RData;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//映射关系表(单请求对应单接口)
public class NetCallBackInfo implements Serializable {
    public Class mObjClass;
    public SoftReference<Object> mObj;
    public IRequest mRequest;
    public HashMap<Integer, MethodInfo> mMethodMap;
    /**
     * False when the constructor got a null argument or after isCallbackDestory cleared the
     * fields; NEx_CallBackEx checks it before storing an entry.
     */
    public boolean CreateState = true;

    public NetCallBackInfo(IRequest request, Object CallBackObj) {//构造映射关系表
        if (CallBackObj == null || request == null) {
            CreateState = false;
            return;
        }
        mRequest = request;
        mObjClass = CallBackObj.getClass();
        // A SoftReference lets the callback object be collected under memory pressure instead of
        // being kept alive by the pending request.
        mObj = new SoftReference(CallBackObj);
        mMethodMap = NetAnnotationUtil.RequestObjToBackMap(mObjClass, request.dataClass());//回调方法数据映射关系表
    }


    public boolean isCallbackDestory() {
        if (mObj.get() == null) {
            mMethodMap.clear();
            mMethodMap = null;
            mObj = null;
            mObjClass = null;
            mRequest = null;
            CreateState = false;
            return true;
        }
        return false;
    }


    public Object invokeObj() {
        return mObj.get();
    }


    //数据返回
    public boolean dataDisp(IRequest request, BaseHttpResponse Response) {
        // Without a current net config there is no data key to parse the response with, so nothing
        // is dispatched.
        INetConfig netConfig = NetUtilFactory.$().getCurrNetConfig();
        if (netConfig == null) {
            return false;
        }
        MethodInfo methodInfo = getMethod(request.getRequestTypeId());
        if (methodInfo != null && invokeObj() != null)
            try {
                List<Object> ps = autoLoadParmetrs(request, Response, netConfig, methodInfo);
                // Reflection failures, JSON errors and argument-count mismatches are all caught
                // and printed; the result is false whether or not the call succeeded.
                methodInfo.method.invoke(invokeObj(), ps.toArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        return false;
    }

    public MethodInfo getMethod(int ResponseKey) {
        // Keyed by getRequestTypeId(), so requests that share an id reach the same callback
        // method.
        return CreateState ? mMethodMap.get(ResponseKey) : null;
    }


    //自动装载调用参数
    private List<Object> autoLoadParmetrs(IRequest request, BaseHttpResponse baseResponse, INetConfig netConfig, MethodInfo methodInfo) throws JSONException {
        // T is parsed once per dispatch from the DataKey field into request.dataClass(), and it is
        // passed only to parameters whose type accepts that class. A JSONException thrown here
        // leaves this method and is caught by dataDisp.
        Object T = baseResponse.getDataKeyByT(netConfig.DataKey(), request.dataClass());
        Class<?>[] parmetrs = methodInfo.parmeters;
        List<Object> list = new ArrayList();
        Annotation[][] annotationss = methodInfo.method.getParameterAnnotations();
        // One entry per parameter keeps positions aligned with the method signature. A type that
        // matches no branch adds nothing; int, double and boolean take the boxed branches.
        for (int i = 0; i < parmetrs.length; i++) {
            Class<?> parmeter = parmetrs[i];
            try {
                if (parmeter == null) {
                    list.add(null);
                } else {
                    JSONObject jsonObject = baseResponse.getDataByJsonObject();
                    String key = null;
                    // Only the first annotation is checked. Without a non-empty RData value the
                    // key stays null, so the keyed lookups throw and the catch supplies a null
                    // argument, or the default value for int, double and boolean.
                    if (annotationss.length > i && annotationss[i].length > 0 && annotationss[i][0] != null && annotationss[i][0] instanceof RData) {
                        RData data = (RData) annotationss[i][0];
                        if (!TextUtils.isEmpty(data.value())) {
                            key = data.value();
                        }
                    }
                    // isAssignableFrom treats the parameter as a supertype, so branch order
                    // matters. A parameter declared Object or CharSequence also accepts String, so
                    // it takes this keyed string lookup and never reaches the IRequest or data
                    // class branches.
                    if (parmeter.isAssignableFrom(String.class)) {//请求参数类型为 String,返回Response_Base实体中相应Data key的值
                        list.add(jsonObject.getString(key));
                    } else if (parmeter.isAssignableFrom(Integer.class) || parmeter == int.class) {//请求参数类型为 Integer,返回Response_Base实体中相应Data key的值
                        list.add(jsonObject.getInt(key));
                    } else if (parmeter.isAssignableFrom(Double.class) || parmeter == double.class) {//请求参数类型为 Double,返回Response_Base实体中相应Data key的值
                        list.add(jsonObject.getDouble(key));
                    } else if (parmeter.isAssignableFrom(Boolean.class) || parmeter == boolean.class) {//请求参数类型为 Boolean,返回Response_Base实体中相应Data key的值
                        list.add(jsonObject.getBoolean(key));
                    } else if (parmeter.isAssignableFrom(JSONObject.class)) {//请求参数类型为 JSONObject,返回Response_Base实体中相应key的值
                        list.add(jsonObject.getJSONObject(key));
                    } else if (parmeter.isAssignableFrom(JSONArray.class)) {//请求参数类型为 JSONArray,返回Response_Base实体中相应key的值
                        list.add(jsonObject.getJSONArray(key));
                    } else if (parmeter.isAssignableFrom(IRequest.class)) {//请求参数类型为 IRequest,返回 IRequest
                        list.add(request);
                    } else if (request.dataClass() != null && parmeter.isAssignableFrom(request.dataClass())) {//请求参数类型为  request.dataClass()中类型,返回Response_Base<T>中T的值
                        list.add(T);
                    } else if (parmeter == BaseHttpResponse.class) {//请求参数类型为 BaseHttpResponse,返回BaseHttpResponse
                        list.add(baseResponse);
                    } else if (parmeter == Response_Base.class) {//请求参数类型为 Response_Base<T>,返回Response_Base<T>
                        // Response_Base and Response_BaseJ are compared with ==, so only those
                        // exact classes match; each call builds a new wrapper around the same
                        // BaseHttpResponse.
                        list.add(new Response_Base(baseResponse));
                    } else if (parmeter == Response_BaseJ.class) {//请求参数类型为 Response_BaseJ,返回Response_BaseJ
                        list.add(new Response_BaseJ(baseResponse));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failure yields null (or the primitive default) in this position rather than
                // shifting later arguments.
                list.add(parmeter == int.class ? (Object) 0 : parmeter == double.class ? (Object) 0d : parmeter == boolean.class ? (Object) Boolean.FALSE : null);
            }
        }
        return list;
    }

}
