/*
 * Wraps an HTTP response as a JSON envelope with "success", "code", "msg", "data" and "extras"
 * keys, and offers typed readers for them. Each reader first makes sure jsonObject is loaded,
 * parsing it once through getDataByJsonObject and reusing it afterwards. It then reads one key and
 * falls back to a default (-1, 0, "", false or a fixed message) when the key is absent or of the
 * wrong type.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Func 请求回调解析类
 *
 */
public class Response_BaseJ extends ObserveRespone {

    public final String Msg_Success="success";
    public final String Msg_Code = "code";
    public final String Msg_Msg = "msg";
    public final String Msg_Results = "data";
    public final String Msg_Extras = "extras";
    public final String Err_RegFail_DataError = "获取数据失败";
    public final String Err_RegFail_NetError = "获取数据失败(网络存在问题)" ;
    
    /**
     * Parsed envelope cached across calls; it stays null until a reader or ResponseAnalysis loads
     * it, and a null result is tried again on the next call.
     */
    public JSONObject jsonObject;
    public String ErrorMSg;


    public Response_BaseJ(String url) {
        super(url);
    }

    public Response_BaseJ(BaseHttpResponse response) {
        super(response);
    }

    /**
     * Only loads jsonObject; every reader calls it, or repeats its null check, before touching the
     * JSON.
     */
    @Override
    public void ResponseAnalysis() {//重写此类回调方法用以实现数据回调解析
        if (jsonObject ==null)
        jsonObject = getDataByJsonObject();
    }

    public int getErrCode() {
        ResponseAnalysis();
        // -1 marks "no code" and is returned when nothing was parsed or "code" is missing or not
        // numeric.
        int iErrCode = -1;
        try {
            if (jsonObject != null)
                iErrCode = jsonObject.getInt(Msg_Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iErrCode;
    }

    public String getErrMsg() {
        String msg;
        ResponseAnalysis();
        try {
            msg = jsonObject.getString(Msg_Msg);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or non-string msg is replaced by the generic data-error text.
            msg = Err_RegFail_DataError;
        }
        return msg;
    }

    /**
     * Returns data as an int; e.g. {"data":"5"} gives 5, since org.json converts numeric strings,
     * while a missing, null or non-numeric data gives 0.
     */
    public int getResultsByInt() {//获取回调int值
        if (jsonObject ==null)
            jsonObject = getDataByJsonObject();
        if (jsonObject != null && !jsonObject.isNull(Msg_Results)) {
            try {
                return jsonObject.getInt(Msg_Results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    public String getResultsByString() {//获取回调string值
        if (jsonObject ==null)
            jsonObject = getDataByJsonObject();
        if (jsonObject != null && !jsonObject.isNull(Msg_Results)) {
            try {
                return jsonObject.getString(Msg_Results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Success is read from the boolean "success" key, not from code, so a body with code 0 but no
     * success key yields false.
     */
    public boolean isSucessReq(){
        ResponseAnalysis();
        boolean isSuccess = false;
        try {
            if (jsonObject != null) {
                isSuccess = jsonObject.getBoolean(Msg_Success);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
    /**
     * 丢弃该方法
     */
    @Deprecated
    public boolean succeed() {
        // Treats code 0 as success.
        return getErrCode() == 0;
    }

}
