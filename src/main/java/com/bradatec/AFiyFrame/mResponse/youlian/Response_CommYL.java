/*
 * Adds Gson decoding of the data key on top of Response_BaseYL. Each reader decodes only when
 * succeed() sees code 0, which also means jsonObject is loaded, and returns null otherwise.
 * Because succeed goes through getErrCode, a 1001 code posts the expiry event here too.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.List;

public class Response_CommYL<T> extends Response_BaseYL {

    public Response_CommYL(BaseHttpResponse response) {
        super(response);
    }

    /**
     * data must be a JSON array; an object or scalar makes optJSONArray return null, and the
     * exception is logged, giving null.
     */
    public <T> List<T> getDataToList(Class<T[]> clazz) {
        List<T> datas = null;
        if (succeed() && !jsonObject.isNull(Msg_Results)) {
            try{
                String data=jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据=="+data);
                datas = GsonUtil.getInstance().jsonToList(data, clazz);
            }catch (Exception e){
                MLog.e("获取请求数据异常=="+e.toString());
            }
        }
        return datas;
    }
    /**
     * data must be a JSON object; anything else fails on toString, is logged and gives null.
     */
    public <T> T getDataToObj(Class<T> clazz) {
        T list=null;
        if (succeed() && !jsonObject.isNull(Msg_Results)){
            try{
                String data=jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("获取请求数据=="+data);
                list = GsonUtil.getInstance().jsonToObj(data, clazz);
            }catch (Exception e){
                MLog.e("获取请求数据异常=="+e.toString());
            }
        }
        return list;
    }

    public String getDataToString() {
        String str = null;
        if (succeed() && !jsonObject.isNull(Msg_Results)) {
            try {
                // optString renders any non-null data value as text, so numbers or nested JSON
                // come back in their string form.
                String data = jsonObject.optString(Msg_Results).toString();
                MLog.d("获取请求数据==" + data);
                return data;
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return str;
    }

    /**
     * Decodes through the token's generic type; there is no try block, so a non-array data makes
     * the toString call throw to the caller.
     */
    public List<T> getDataToList(TypeToken<List<T>> typeToken) {
        List<T> datas = null;
        if (succeed() && !jsonObject.isNull(Msg_Results)) {
            String strData=jsonObject.optJSONArray(Msg_Results).toString();
            MLog.d("获取请求数据="+strData);
            datas = GsonUtil.getInstance().jsonToObj(strData, typeToken.getType());
        }
        return datas;
    }

}
