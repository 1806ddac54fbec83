/*
 * Parses the version-check reply. ResponseAnalysis stores the reply's JSON object, and dataInit
 * maps its "data" object into an Entity_NewRes. getErrCode reads "code", returning -1 when it is
 * absent.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upResponse;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_versionCheck extends ObserveRespone{
    public static final String results="data";
    public static final String errcode = "code";

    public JSONObject jsonObject;
    public Entity_NewRes NewDatas;


    public Response_versionCheck(BaseHttpResponse httpResponse){
        super(httpResponse);
    }


    @Override
    public void ResponseAnalysis() {
        // The JSON object is stored first so that both dataInit and getErrCode can read it.
        jsonObject = this.getDataByJsonObject();
        dataInit();

    }
    public void dataInit() {
        try {
            if (jsonObject != null) {
                // A reply with no "data" object throws here; the exception is caught and printed,
                // and NewDatas stays null.
                String jsonData=jsonObject.getJSONObject(results).toString();
                Entity_NewRes mStar= GsonUtil.getInstance().jsonToObj(jsonData,Entity_NewRes.class);

                NewDatas=mStar;
            } else {
                // With no JSON body, an empty object stands in, so getErrCode gives -1 and
                // NewDatas holds default values.
                jsonObject = new JSONObject();
                NewDatas=new Entity_NewRes();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getErrCode() {
        // Stays -1 when "code" is missing or is not an int.
        int result = -1;
        try {
            result = jsonObject.getInt(errcode);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.e("getErrCode Error:" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取数据
     */
    public Entity_NewRes getNewDatas() {
        // Creates the default entity lazily, so callers of this getter never receive null.
        if (NewDatas == null) {
            NewDatas = new Entity_NewRes();
        }
        return NewDatas;
    }


}
