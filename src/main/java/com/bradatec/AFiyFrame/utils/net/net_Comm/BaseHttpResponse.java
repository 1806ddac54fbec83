/*
 * Carries one request's result: the payload in data, tagged by httpResponseMode, plus HTTP status,
 * internal code, error text, headers, request id, extras and caller tags. The getters convert the
 * payload by switching on that mode. getDataByString gives its text form, which getDataByT,
 * getDataByType and getDataKeyByT pass to GsonUtil. getDataByJsonObject and getDataByJsonArray
 * parse the payload directly. getDataByJsonObject also decrypts payloads whose serialized text
 * lacks "code", and caches its result in mJsonObject. The static factories build failure responses
 * with -1 status and code.
 */
package com.bradatec.AFiyFrame.utils.net.net_Comm;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.AES;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Http请求返回的数据
 */
public class BaseHttpResponse implements Serializable {
    public boolean sucess;//请求网络是否成功

    /**
     * Separate from statusCode: this is the application-level code, while statusCode holds the
     * HTTP status. Both are -1 in the factory failure responses.
     */
    public int code;//内部错误码

    public String errorMsg;//错误信息

    /**
     * Its Java type must match httpResponseMode (String, JSONObject, JSONArray or byte[]), because
     * the getters cast data according to that mode.
     */
    public Object data;//返回的数据

    public int statusCode;//访问网络请求返回的状态码

    /**
     * Overwritten by every getDataByJsonObject call with that call's non-null result.
     */
    public JSONObject mJsonObject;//如果当前解析模式是字符解析和Json解析，jsonObject 是统一的缓存json对象

    public IRequest.HttpResponseMode httpResponseMode;//访问网络返回的数据类型

    public IRequest.HttpRequestType httpRequestType;//请求类型

    /**
     * Null until setHeands is called, and addHeans needs it set first.
     */
    public Map<String, String> heands;//返回的请求头

    public int RequestTypeId;//请求的ID

    public Map<String, Object> extras;//携带数据

    public Object requestTag;//请求中需要开发者自己设置的标记

    public Object requestTag1;//请求中需要开发者自己设置的标记

    public boolean IsCancel;//是否被终止

    public long RequestExpendTime;//请求花费的时间

    /**
     * Charset names for getDataByString(codeF, codeT). UTF-8 is also used to decode mBytes data.
     */
    public static final String Code_UTF8 = "UTF-8";
    public static final String Code_ISO = "iso8859-1";

    //这个是错误的原因，网络错误
    public static BaseHttpResponse defalueErrRespone() {
        // Builds a generic failure with status, code and request id all -1 and sucess left false.
        // InRequestToErrRespone builds the same failure but keeps the request's id and tags.
        BaseHttpResponse BaseHttpResponse = new BaseHttpResponse();
        BaseHttpResponse.setStatusCode(-1);
        BaseHttpResponse.setCode(-1);
        BaseHttpResponse.setErrorMsg("访问网络失败");
        BaseHttpResponse.setRequestTypeId(-1);
        return BaseHttpResponse;
    }

    public static BaseHttpResponse InRequestToErrRespone(IRequest mRequest) {
        BaseHttpResponse BaseHttpResponse = new BaseHttpResponse();
        BaseHttpResponse.setStatusCode(-1);
        BaseHttpResponse.setCode(-1);
        BaseHttpResponse.setErrorMsg("访问网络失败");
        BaseHttpResponse.setRequestTypeId(mRequest.getRequestTypeId());
        BaseHttpResponse.requestTag=mRequest.tag;
        BaseHttpResponse.requestTag1=mRequest.tag1;
        return BaseHttpResponse;
    }
  /*Synchronization request the need key to determine*/
public String RequestKey="@null";
    //region requestKey

    public void processJSON(Object jsonStr) {
        JSONObject jsso = objectToJSONObject(jsonStr); //判断是否是JSONObject
        JSONArray jsonArray = objectToJSONArray(jsonStr); //判断是否是JSONArray
    }

    /*Object If it is JSONArray*/
    public static JSONArray objectToJSONArray(Object Obj){
        // Reads only the first JSON value of Obj.toString(). "[1,2]" gives a JSONArray, while an
        // object, a plain value or unparsable text gives null. A null Obj throws
        // NullPointerException.
        JSONArray jsonArray = null;
        Object json = null;
        try{
            json = new JSONTokener(Obj.toString()).nextValue();
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(json instanceof JSONArray){
            jsonArray = (JSONArray)json;
        }
        return jsonArray;
    }

    /*Object If it is JSONObject*/
    public static JSONObject objectToJSONObject(Object Obj){
        JSONObject jsonObject = null;
        Object json = null;
        try{
            json = new JSONTokener(Obj.toString()).nextValue();
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Returns the parsed value only when the first JSON value is an object. Arrays, plain
        // values and parse errors give null.
        if(json instanceof JSONObject){
            jsonObject = (JSONObject)json;
        }
        return jsonObject;
    }

    public String getDataByString() {
        // Never returns null. A missing mode or data, an unlisted mode, or a failed UTF-8 decode
        // all return the "@null" text, which the Gson-based getters below then receive as input.
        if (getHttpResponseMode() != null && data != null) {
            switch (getHttpResponseMode()) {
                case mString:
                    return (String) data;
                case mJsonObject:
                    return ((JSONObject) data).toString();
                case mJsonArray:
                    return ((JSONArray) data).toString();
                case mBytes:
                    try {
                        return new String((byte[]) data, Code_UTF8);
                    } catch (UnsupportedEncodingException e) {
                        MLog.e("byte to String 错误（getDataByString）");
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        return "@null";
    }


    public String getDataByString(String codeF,String codeT) {
        String res=getDataByString();
        if(res!=null)
            try {
               // Encodes the text with codeF and decodes those bytes as codeT. For example,
               // (Code_ISO, Code_UTF8) turns "Ã©" into "é". An unknown charset is logged and the
               // text is returned unchanged.
               res = new String(res.getBytes(codeF), codeT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MLog.e("getDataByString", "编码转换错误");
            }
        return res;
    }


    /*set Data---->String*/
    public void setDataByString(String data) {
        // Always forces the mode to mString. setData, by contrast, keeps a mode that is already
        // set.
        this.data = data;
        this.httpResponseMode = IRequest.HttpResponseMode.mString;
    }

    //endregion

    //region Data
    /*set Data*/
    public void setData(Object data) {
        this.data = data;
        // Defaults only when no mode is set, so call setHttpResponseMode before setData for
        // non-string data.
        if (this.httpResponseMode == null)
            this.httpResponseMode = IRequest.HttpResponseMode.mString;
    }

    public <T> T getDataByT(Class<T> T3) {
        String info = getDataByString();
        // Goes through the text form, so mJsonObject, mJsonArray and mBytes data all reach Gson as
        // JSON strings.
        if (info != null)
            return GsonUtil.getInstance().jsonToObj(info, T3);
        return null;
    }


    /*JSONObject赋值*/
    public JSONObject getDataByJsonObject() {
        JSONObject jo = null;
        String content = null;
        if (getHttpResponseMode() != null && data != null) {
            switch (getHttpResponseMode()) {
                case mString:
                    try {
                        //此时已经判断了内部的代码信息
                        JSONObject mlJ = new JSONObject((String) data);
                        content = GsonUtil.getInstance().ObjToJson(mlJ);
                        // A substring test on the Gson text of the parsed object. If "code"
                        // appears anywhere, the object is used as is. Otherwise its "result"
                        // string is decrypted with AES.decryptHttp and parsed as an object. For
                        // example, {"code":0} is kept, while {"result":"..."} is decrypted.
                        if (!content.contains("code"))
                            //解密
                            mlJ = objectToJSONObject(AES.decryptHttp(mlJ.getString("result")));
                        // mlJ is null here when the decrypted text is not a JSON object, and a
                        // missing "result" throws before this line. Both cases end in an empty
                        // object below.
                        jo = mlJ;
                        MLog.d("ckck"," mString result:"+jo);
                    } catch (JSONException e) {
                        MLog.e("获取JsonObject_String数据失败");
                        e.printStackTrace();
                    }
                    break;
                case mBytes:
                    try {
                        // Byte data is parsed directly, without the "code" test or decryption used
                        // in the other two modes.
                        String mData = new String((byte[]) data, Code_UTF8);
                        jo = new JSONObject(mData);
                        MLog.d("ckck"," mBytes result:"+jo);
                    } catch (JSONException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    }
                    break;
                case mJsonObject:
                    try {
                        JSONObject mJsonObject = (JSONObject) data;
                        content =GsonUtil.getInstance().ObjToJson(mJsonObject);
                        // The same "code" substring test as the mString case, applied to data that
                        // is already a JSONObject.
                        if (content.contains("code"))
                            jo=((JSONObject) data);
                        else //解密
                            jo=objectToJSONObject(AES.decryptHttp(mJsonObject.getString("result")));
                        MLog.d("ckck", " mJsonObject result:" + jo);
                    }catch (JSONException e ){
                        e.printStackTrace();
                    }

                    break;
            }
        }


        // Every failure path, including unlisted modes such as mJsonArray, ends with an empty
        // object, so callers never get null. The result is also cached in mJsonObject.
        if (jo == null)
            jo = new JSONObject();
        mJsonObject = jo;
        return jo;
    }


    /*parseing JSONArray*/
    public JSONArray getDataByJsonArray() {
        JSONArray ja = null;

        // No decryption happens here. mJsonArray data is returned as the same instance.
        // mJsonObject data, a missing mode or a parse failure gives a new empty array.
        if (getHttpResponseMode() != null && data != null) {
            switch (getHttpResponseMode()) {
                case mString:
                    try {
                        ja = new JSONArray((String) data);
                        return ja;
                    } catch (JSONException e) {
                        MLog.e("获取JsonArray数据失败");
                        e.printStackTrace();
                    }
                    break;
                case mBytes:
                    try {
                        String mData = new String((byte[]) data, Code_UTF8);
                        ja = new JSONArray(mData);
                        return ja;
                    } catch (JSONException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    }
                    break;
                case mJsonArray:
                    return (JSONArray) data;

            }
        }
        if (ja == null)
            ja = new JSONArray();
        return ja;
    }


    /*首先将其他格式的数据，转换成字符串，然后再转换成 T*/
    public <T> T getDataByType(Type T) {
        // Goes through the same text form as getDataByT, but takes a Type, so generic targets such
        // as a parameterized List can be used.
        String info = getDataByString();
        if (info != null)
            return GsonUtil.getInstance().jsonToObj(info, T);
        return null;
    }


    public byte[] getDataByBytes() {
        if (data != null) {
            byte[] bytes = (byte[]) data;
        }
        // Throws ClassCastException if data is not a byte[], and returns null when data is null.
        return (byte[]) data;
    }


    /*首先将其他格式的数据，转换成字符串，然后再转换成 JSONxxxx 里面是要获取的key。 然后根据key T3 的文档映射关系，转换成对象*/
    public <T> T getDataKeyByT(String key, Class<T> T3) {
        String info = getDataByString();
        if (info != null && T3 != null) {
            try {
                JSONObject jsO = new JSONObject(info);
                String keyOb = null;
                // List targets read the key as a JSON array, and any other target as a JSON
                // object. For example, {"items":[1,2]} with key "items" and List.class passes
                // "[1,2]" to Gson. A missing key, or a value of the other kind, throws
                // JSONException and the method returns null.
                if (List.class.isAssignableFrom(T3))
                    keyOb = jsO.getJSONArray(key).toString();
                else
                    keyOb = jsO.getJSONObject(key).toString();

                if (keyOb != null)
                    return GsonUtil.getInstance().jsonToObj(keyOb, T3);
            } catch (JSONException e) {
                MLog.e(e.getMessage());
            }
        }

        return null;
    }

    //endregion

    //region code
    /*获取内部错误码*/
    public int getCode() {
        return code;
    }

    /*设置当前代码状态*/
    public void setCode(int code) {
        this.code = code;
    }

    /*获取当前错误信息*/
    public String getErrorMsg() {
        String Msg = "Request data failed";
        // A null message, or one containing "Exception" such as "java.net.SocketTimeoutException:
        // timeout", is replaced by the generic fallback.
        if (this.errorMsg != null && this.errorMsg.indexOf("Exception") != -1)
            return Msg;
        return this.errorMsg != null ? this.errorMsg : Msg;
    }

    /*设置和更改当前的错误信息*/
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }


    //endregion

    //region 请求类型
    public IRequest.HttpRequestType getHttpRequestType() {
        return httpRequestType;
    }

    public void setHttpRequestType(IRequest.HttpRequestType httpRequestType) {
        this.httpRequestType = httpRequestType;
    }

    public int getRequestTypeId() {
        return RequestTypeId;
    }

    public void setRequestTypeId(int requestTypeId) {
        RequestTypeId = requestTypeId;
    }
    //endregion

    //region 请求头
    public void addHeans(String nameKey, String valueStr) {
        // Throws NullPointerException unless setHeands has set a map first.
        this.heands.put(nameKey, valueStr);
    }

    public Map<String, String> getHeands() {
        return heands;
    }

    public void setHeands(Map<String, String> heands) {
        this.heands = heands;
    }
    //endregion

    //region 回调数据类型
    public IRequest.HttpResponseMode getHttpResponseMode() {
        return httpResponseMode;
    }

    public void setHttpResponseMode(IRequest.HttpResponseMode mHttpResponseMode) {
        this.httpResponseMode = mHttpResponseMode;
    }
    //endregion

    //region
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    //endregion

  /*取消标志，这个是错误返回*/
    public boolean isCancel() {
        return IsCancel;
    }

    public void setCancel(boolean cancel) {
        IsCancel = cancel;
    }
//endregion

  /*附加数据*/
  public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    //region 统计请求时间
  /*请求花费的时间*/
    public long getRequestExpendTime() {
        return RequestExpendTime;
    }

    /*请求花费的时间*/
    public void setRequestExpendTime(long requestExpendTime) {
        RequestExpendTime = requestExpendTime;
    }

  /*请求是否成功*/
   public boolean isSuccess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }
  //endregion

}
