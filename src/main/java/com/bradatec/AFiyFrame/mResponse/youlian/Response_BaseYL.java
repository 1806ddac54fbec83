/*
 * Reads the same JSON envelope as the other response classes but judges success by the numeric
 * "code" key alone, where 0 means success. Every status check goes through getErrCode, so getMsg,
 * getRequestState and succeed all share its side effect. A code of 1001 posts an EventUpdate with
 * id 26 and the data string on the default EventBus, once per call. getRequestState also records a
 * user-facing message in ErrorMSg, which getMsg returns.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Func 请求回调解析类
 */
public class Response_BaseYL extends ObserveRespone {

    public final int OutTimeCode = 1001;// 过期
    public final String Msg_Code = "code";
    public final String Msg_Value = "msg";
    public final String Msg_Results = "data";
    public final String Err_RegFail_DataError = "获取数据失败";
    public final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";

    /**
     * Cached parse of the response, loaded lazily and reused by every reader.
     */
    public JSONObject jsonObject;
    /**
     * Set only by getRequestState; it keeps its previous value, null at first, when the code is 0.
     */
    public String ErrorMSg;

    public Response_BaseYL(String url) {
        super(url);
    }

    public Response_BaseYL(BaseHttpResponse response) {
        super(response);
    }

    @Override
    public void ResponseAnalysis() {//重写此类回调方法用以实现数据回调解析
        if (jsonObject == null)
            jsonObject = getDataByJsonObject();
    }

    /**
     * Runs the state check first so that ErrorMSg reflects the current code.
     */
    public String getMsg() {
        getRequestState();
        return ErrorMSg;
    }

    public int getErrCode() {
        ResponseAnalysis();
        int iErrCode = -1;
        try {
            if (jsonObject != null)
                iErrCode = jsonObject.getInt(Msg_Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 过期时发送事件通知
        if (iErrCode == OutTimeCode) {
            EventUpdate eventUpdate = new EventUpdate(26);
            eventUpdate.setData(getResultsByString());
            EventBus.getDefault().post(eventUpdate);
        }
        return iErrCode;
    }

    public String getErrMsg() {
        String msg;
        ResponseAnalysis();
        try {
            // A missing or non-string msg falls back to the generic data-error text.
            msg = jsonObject.getString(Msg_Value);
        } catch (JSONException e) {
            e.printStackTrace();
            msg = Err_RegFail_DataError;
        }
        return msg;
    }

    public int getResultsByInt() {//获取回调int值
        if (jsonObject == null)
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

    /**
     * org.json also accepts the strings "true" and "false" here; other values or a missing data
     * give false.
     */
    public boolean getResultsByBoolean() {//获取回调boolean值
        if (jsonObject == null)
            jsonObject = getDataByJsonObject();
        if (jsonObject != null && !jsonObject.isNull(Msg_Results)) {
            try {
                return jsonObject.getBoolean(Msg_Results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public String getResultsByString() {//获取回调string值
        if (jsonObject == null)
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
     * 获取请求是否成功
     */
    public boolean getRequestState() {
        // Maps the code to a result: -1 (nothing parsed or no numeric code) gives the
        // network-error text, any other non-zero code such as 1001 gives the data-error text, and
        // 0 leaves ErrorMSg untouched and returns true.
        boolean isSuccess = true;
        int iErrCode = getErrCode();
        if (iErrCode == -1) {
            ErrorMSg = Err_RegFail_NetError;
            isSuccess = false;
        } else if (iErrCode != 0) {
            ErrorMSg = Err_RegFail_DataError;
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Same test as getRequestState without touching ErrorMSg, but it still posts the expiry event.
     */
    public boolean succeed() {
        return getErrCode() == 0;
    }

}
