/*
 * Adds Gson-based decoding of the envelope's data and extras on top of Response_BaseJ. The data
 * readers decode only when isSucessReq reports true, which also guarantees that jsonObject is
 * loaded, and return null otherwise.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.List;
import java.util.Map;

public class Response_CommJ<T> extends Response_BaseJ {
    public Response_CommJ(BaseHttpResponse response) {
        super(response);
    }

    /**
     * Decodes a JSON array in data into a list through an element-array class; if data is not an
     * array, optJSONArray gives null and the resulting exception is logged, leaving null.
     */
    public <T> List<T> getDataToList(Class<T[]> clazz) {
        List<T> datas = null;
        if (isSucessReq() && !jsonObject.isNull(Msg_Results)) {
            try {
                String data = jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据==" + data);
                datas = GsonUtil.getInstance().jsonToList(data, clazz);
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return datas;
    }

    public <T> T getDataToObj(Class<T> clazz) {
        T list = null;
        if (isSucessReq() && !jsonObject.isNull(Msg_Results)) {
            try {
                // optJSONObject gives null when data is an array or a scalar; the toString call
                // then fails, is logged, and null is returned.
                String data = jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("获取请求数据==" + data);
                list = GsonUtil.getInstance().jsonToObj(data, clazz);
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return list;
    }

    public Map<String, Object> getExtrasData() {
        // Does not load the response itself, so call it after a reader such as isSucessReq has
        // filled jsonObject.
        if (!jsonObject.isNull(Msg_Extras)) {
            String strData = jsonObject.opt(Msg_Extras).toString();
            MLog.d("获取请求数据=" + strData);
            extras = GsonUtil.getInstance().getExtrasMapData(strData);
        }
        return extras;
    }

    /**
     * Works like the class-array overload but decodes through the token's generic type, and it has
     * no try block, so an exception from a non-array data reaches the caller.
     */
    public List<T> getDataToList(TypeToken<List<T>> typeToken) {
        List<T> datas = null;
        if (isSucessReq() && !jsonObject.isNull(Msg_Results)) {
            String strData = jsonObject.optJSONArray(Msg_Results).toString();
            MLog.d("获取请求数据=" + strData);
            datas = GsonUtil.getInstance().jsonToObj(strData, typeToken.getType());
        }
        return datas;
    }

}
