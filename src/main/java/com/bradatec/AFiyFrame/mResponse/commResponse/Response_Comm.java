/*
 * Adds conversion of the data value of a Response_Base reply into objects and lists, returned only
 * when the code is 0.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.List;

public class Response_Comm extends Response_Base {
    public Response_Comm(BaseHttpResponse respone) {
        super(respone);
    }
    /**
     * 获取Json数组
     * @return
     *  List<T>
     */
    public <T> List<T> getDataToList(Class<T[]> clazz) {
        // getErrCode runs first and loads jsonObject. When jsonObject is null the code is -1, so
        // the short-circuit never reaches isNull. If data is not an array, optJSONArray returns
        // null, and the caught exception gives null.
        if (getErrCode()==0&&!jsonObject.isNull(Msg_Results)) {
            try {
                String json = jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据=="+json);
                return GsonUtil.getInstance().jsonToList(json,clazz);
            } catch (Exception e) {
                MLog.e("获取请求数据异常=="+e.toString());
            }
        }
        return null;
    }
    /**
     * 获取对象
     * @param clazz
     *    Class<T>
     * @return
     *  T
     */
    public <T> T getDataToObj(Class<T> clazz){
        if (getErrCode()==0&&!jsonObject.isNull(Msg_Results)) {
            try {
                // optJSONObject returns null when data is an array or a plain value, which ends in
                // the catch and a null result.
                String json = jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("获取请求数据=="+json);
                return GsonUtil.getInstance().jsonToObj(json,clazz);
            } catch (Exception e) {
                MLog.e("获取请求数据异常=="+e.toString());
            }
        }
        return null;
    }
    /**
     * 获取Json数组
     * @return
     *  List<T>
     */
    public <T> List<T> getDataToList(TypeToken<List<T>> typeToken) {
        if (getErrCode()==0&&!jsonObject.isNull(Msg_Results)) {
            // There is no catch here, so data that is not an array, or a failed conversion, throws
            // to the caller.
            String json = jsonObject.optJSONArray(Msg_Results).toString();
            MLog.d("获取请求数据="+json);
            return GsonUtil.getInstance().jsonToObj(json,typeToken.getType());
        }
        return null;
    }
}
