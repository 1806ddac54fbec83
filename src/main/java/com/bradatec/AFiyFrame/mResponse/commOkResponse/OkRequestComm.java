package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import okhttp3.Response;

import org.json.JSONException;

import java.lang.reflect.ParameterizedType;

/**
 * 作用:Okhttp 通用请求类
 */
public class OkRequestComm<T> extends BaseOkDataRequest{
    public OkRequestComm(Response response) {
        super(response);
        // Parse right away so errcode, results and ErrorMSg are filled once construction ends.
        ResponseAnalysis();
    }
    /**
     * 获取对象
     * @return
     *  T
     */

    public T getDataToObj() {
        ResponseAnalysis();
        // T is read from a subclass's type argument, as in new OkRequestComm<Foo>(response) {}.
        // Returns null without one, and when errcode is non-zero, results is absent or null,
        // results is not a JSON object, or Gson fails.
        if (isSucess()) {
            if (jsonObject!=null&&!jsonObject.isNull("results")) {
                try {
                    // optJSONObject gives null when results is a string or array; the resulting
                    // NullPointerException is caught below and null is returned.
                    String json = jsonObject.optJSONObject("results").toString();
                    MLog.d("OkRequestComm","获取请求数据=="+json);
                    T t=GsonUtil.getInstance().jsonToObj(json,((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                    return  t;
                } catch (Exception e) {
                    MLog.e("OkRequestComm","获取请求数据异常=="+e.toString());
                }
            }
        }
        return null;
    }
    public String getErrMsg(){
        ResponseAnalysis();
        // Fallback when errmsg is absent or null, or the response could not be parsed.
        String values = "获取数据失败";
        try {
            if(jsonObject!=null&&!jsonObject.isNull("errmsg")){
                values = jsonObject.getString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }
    /**
     * 获取对象
     * @param clazz
     *    Class<T>
     * @return
     *  T
     */
    public T getDataToObj(Class<T> clazz) {
        ResponseAnalysis();
        if (isSucess()){
            if (jsonObject!=null&&!jsonObject.isNull("results")) {
                try {
                    String json = jsonObject.optJSONObject("results").toString();
                    MLog.d("OkRequestComm","获取请求数据=="+json);
                    return GsonUtil.getInstance().jsonToObj(json,clazz);
                } catch (Exception e) {
                        MLog.e("OkRequestComm","获取请求数据异常=="+e.toString());
                }
            }
        }
        return null;
    }
}
