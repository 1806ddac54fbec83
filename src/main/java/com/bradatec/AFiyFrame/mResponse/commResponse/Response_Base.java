/*
 * Reads a JSON reply from the inherited getDataByJsonObject and offers typed getters over its
 * code, message, data, response and exe_time keys. The object is loaded lazily and cached in
 * jsonObject, so the first getter that needs it loads it and later ones reuse it. getErrCode is
 * the hub that getRequestState, succeed and getMsg build on. It also posts EventBus events for two
 * codes, so each call on such a reply posts again.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse;

import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_Base extends ObserveRespone{

    public Response_Base(String tag){
        super(tag);
    }

    public Response_Base(BaseHttpResponse respone){
        super(respone);
    }

    public final String Msg_Code = "code";
    public final String Msg_Value = "message";
    public final String Msg_Results="data";
    public final String Msg_Response="response";
    public final String Msg_exe_time="exe_time";
    public final String Err_RegFail_DataError = "获取数据失败";
    public final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";
    public String ErrorMSg;
    public JSONObject jsonObject;
    @Override
    public void ResponseAnalysis() {
        // Loads only once. A null result leaves jsonObject null, so the next call tries again.
        if (jsonObject==null) {
            jsonObject= getDataByJsonObject();
        }
    }
    /**
     * 获取情求结果码
     * @return int 异常返回-1
     */
    public int getErrCode(){
        ResponseAnalysis();
        // -1 means no reply or no readable code: it stays when jsonObject is null or getInt
        // throws.
        int values = -1;
        try {
            if(jsonObject!=null){
                values = jsonObject.getInt(Msg_Code);
                // Code 40052 posts an EventUpdate with id 32 and the server message as data, and
                // 40001 posts id 26 the same way; the code is still returned.
                if (values == 40052) {
                    EventUpdate eventOPtions = new EventUpdate(32, "No Balance");
                    eventOPtions.setData(getErrMsg());
                    EventBus.getDefault().post(eventOPtions);
                }

                if(values==40001){
                    EventUpdate eventOPtions = new EventUpdate(26, "Login timeout");
                    eventOPtions.setData(getErrMsg());
                    EventBus.getDefault().post(eventOPtions);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }
    /**
     * 获取请求错误信息
     * @return String 异常输出固定错误信息
     */
    public String getErrMsg(){
        ResponseAnalysis();
        String values = "获取数据失败";
        try {
                values = jsonObject.getString(Msg_Value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * 返回数据是否成功
     * @return
     *  boolean
     */
    public boolean getRequestState() {
        // Maps the code to a flag and ErrorMSg: -1 gives the network text, any other non-zero code
        // gives the data text, and 0 leaves ErrorMSg unchanged.
        boolean bl = true;
        //获取错误码
        int ErrCode = getErrCode();
        //网络存在问题
        if (ErrCode == -1) {
            ErrorMSg = Err_RegFail_NetError;
            bl = false;
        }
        //不等于0请求失败
        else if (ErrCode != 0) {
            ErrorMSg = Err_RegFail_DataError;
            bl = false;
        }
        return bl;
    }

    /**
     * 请求是否成功
     * @return
     *    boolean
     */
    public boolean succeed() {
        // Unlike getRequestState it sets no ErrorMSg; -1 counts as failure too.
        return getErrCode()==0;
    }
    /**
     * 获取错误信息
     *
     * @return String
     */
    public String getMsg() {
        // ErrorMSg is written only on failure, so after a success this returns whatever was stored
        // before, which is null on a fresh object.
        getRequestState();
        return ErrorMSg;
    }

    /**
     * 获取数据结果
     * @return String
     */
    public String getResultsByString(){
        // Same lazy load as ResponseAnalysis. A missing or JSON-null data value returns an empty
        // string rather than null.
        if (jsonObject==null) {
            jsonObject= getDataByJsonObject();
        };
        if(jsonObject!=null&&!jsonObject.isNull(Msg_Results)){
            try {
                return  jsonObject.getString(Msg_Results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    /**
     * 获取数据结果
     * @param key
     *  返回数据key,以获取对应数据
     * @return String
     */
    public String getResultsByString(String key){
        if (jsonObject==null) {
            jsonObject= getDataByJsonObject();
        };
        // Looks up any top-level key, not only data; absent or null keys give an empty string.
        if(jsonObject!=null&&!jsonObject.isNull(key)){
            try {
                return  jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    public int getResultsByInt(String key){
        if (jsonObject==null) {
            jsonObject= getDataByJsonObject();
        };
        if(jsonObject!=null&&!jsonObject.isNull(key)){
            try {
                return  jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 0 is also returned for a missing key, so it can't be told apart from a real 0.
        return 0;
    }
    /**
     * 获取数据
     * @return Int
     */
    public int getResultsByInt(){
        if (jsonObject==null) {
            jsonObject= getDataByJsonObject();
        };
        if(jsonObject!=null&&!jsonObject.isNull(Msg_Results)){
            try {
                return  jsonObject.getInt(Msg_Results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    /**
     * 获取返回消息体
     * @return String
     */
    public String getResponseByString() {
        if (jsonObject==null) {
            jsonObject= getDataByJsonObject();
        };
        if(jsonObject!=null&&!jsonObject.isNull(Msg_Response)){
            try {
                return jsonObject.getString(Msg_Response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public String getReqTime() {
        ResponseAnalysis();
        String reqTime;
        try {
            reqTime = jsonObject.getString(Msg_exe_time);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or unreadable exe_time gives the string -1.
            reqTime="-1";
        }
        return reqTime;
    }

    /**
     * Does not load jsonObject itself, so it reads whatever an earlier getter cached; a missing
     * code gives an empty string.
     */
    public String getMsg_Code() {
        String msg_Code;
        try {
            msg_Code = jsonObject.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
            msg_Code="";
        }
        return msg_Code;
    }
}
