/*
 * Parses the body of an OkHttp response as JSON once, caches it in jsonObject, and copies errcode,
 * results and errmsg into public fields. getErrCode and isSucess run that analysis themselves, so
 * callers need no set-up call. A parse failure sets a flag that isSucess reads.
 */
package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import com.bradatec.AFiyFrame.utils.app.MLog;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 作用:okhttp 基础响应分析父类
 */
public  abstract  class BaseOkDataRequest extends BaseOkResponse {
    public BaseOkDataRequest(Response response) {
        super(response);
    }
    public String ErrorMSg;
    public final String Msg_Code = "errcode";
    public final String Msg_Value = "errmsg";
    public final String Msg_Results = "results";
    public final String Err_RegFail_DataError = "获取数据失败";
    public JSONObject jsonObject=null;
    private boolean analysisFailed=false;

    /**
     * 数据分析
     */
    public void ResponseAnalysis(){
        try {
            if (jsonObject==null) {
                // The body is read only when nothing is cached, because an OkHttp body can be read
                // only once; later calls reuse jsonObject.
                jsonObject=new JSONObject(response.body().string());
            }
            MLog.d("BaseOkDataRequest","jsonObject=="+jsonObject.toString());
           if(jsonObject!=null){
               if(!jsonObject.isNull(Msg_Code)) {
                   errcode=jsonObject.getInt(Msg_Code);
               }
               if(!jsonObject.isNull(Msg_Results)){
                   results= jsonObject.getString(Msg_Results);
               }
               if(!jsonObject.isNull(Msg_Value)){
                   ErrorMSg= jsonObject.getString(Msg_Value);
               }
           }
        } catch (Exception e) {
            // Failures are logged and marked as failed; fields keep whatever was set before the exception.
            analysisFailed=true;
            MLog.e("BaseOkDataRequest","解析异常="+e.toString());
        }
    }

    //获取返回数据结果Code
    public int errcode;
    //存储数据
    public String results;

    //获取返回数据结果Code
    public int getErrCode(){
        ResponseAnalysis();
        return errcode;
    }
    //返回数据是否成功
    public boolean isSucess(){
        // getErrCode runs first, so analysisFailed is checked after the analysis. A body without
        // errcode leaves the int at 0 and counts as success.
        return getErrCode()==0 && !analysisFailed;
    }
}
