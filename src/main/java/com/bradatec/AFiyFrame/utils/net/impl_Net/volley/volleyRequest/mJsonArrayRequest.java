/*
 * JsonArrayRequest variant that keeps the URL, records the status code and response headers during
 * parsing, and saves any Set-Cookie header under the key Cookie. Its body is the JSON form of
 * getParams() rather than any JSON passed to a constructor. Every constructor sets a single 40000
 * ms attempt, and parsing of the array itself is left to JsonArrayRequest.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONArray} response body at a given URL.
 */
public class mJsonArrayRequest extends JsonArrayRequest implements mHttpClassTemp{

    /**
     * Uses JsonArrayRequest's GET form.
     */
    public mJsonArrayRequest(String url, Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public mJsonArrayRequest(int method, String url,Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public mJsonArrayRequest(String url, JSONArray jsonRequest,
                             Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // The array only picks the method: a null array gives GET and any other gives POST, so new
        // JSONArray() posts. The body itself always comes from getBody below.
        super(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public mJsonArrayRequest(int method, String url, JSONArray jsonRequest,
                             Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public mJsonArrayRequest(String url, JSONObject jsonRequest,
                             Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // The JSONObject is not sent; as with the array forms, it only chooses GET when null and
        // POST otherwise.
        super(jsonRequest == null ? Method.GET : Method.POST, url, null, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public mJsonArrayRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public mJsonArrayRequest(int method, String url, String requestBody,
                             Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // requestBody is not passed on; the body is still built by getBody.
        super(method, url, null, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public String Url="";
    /**
     * Starts empty, is replaced by the response headers in parseNetworkResponse, and is null after
     * onFinish.
     */
    public Map<String, String> headers = new HashMap<>();

    public Map<String, String> ResponseHeadres(){
        return  headers;
    }
    public int statusCode=-1;

    public int getStusCode(){
        return statusCode;
    }

    @Override
    public Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // These are recorded before delegating, so the values are set even if the super parse then
        // fails on bad JSON.
        this.headers =response.headers;
        statusCode = response.statusCode;
        //保存 cookie
        if (headers!=null&&headers.containsKey("Set-Cookie")) {
            SpfUtils.getInstance().Save("Cookie", this.headers.get("Set-Cookie"));
        }
        return super.parseNetworkResponse(response);
    }

    public void onFinish() {
        headers=null;
    }

    @Override
    public byte[] getBody() {
        String requestBody = null;
        try {
            // getParams() is serialized with GsonUtil and encoded with JsonRequest's
            // PROTOCOL_CHARSET; a null result sends no body.
            requestBody=GsonUtil.getInstance().ObjToJson(getParams());
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    requestBody, PROTOCOL_CHARSET);
            return null;
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        return null;
    }
}
