/*
 * Volley JSON-object request that stores the response headers and status code in public fields
 * while parsing, and saves any Set-Cookie value through SpfUtils under the key "Cookie". Every
 * constructor sets the same retry policy. The body sent comes from getParams serialized by
 * GsonUtil as UTF-8 JSON, not from the JSONObject passed to a constructor. The headers field is
 * first the outgoing map that getHeaders returns, then the response map after
 * parseNetworkResponse, and onFinish sets it to null.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求框架的实现类
 */
public class mJsonObjectRequest extends JsonObjectRequest implements mHttpClassTemp {
    /**
     * Starts empty, so until a response is parsed getHeaders sends whatever callers put here.
     * parseNetworkResponse then replaces it with the response header map.
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * Stays -1 until parseNetworkResponse stores the HTTP status.
     */
    public int statusCode = -1;
    public String Url = "";


    public mJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.Url = url;
        // 40000 ms initial timeout, 0 retries and backoff multiplier 1.0, so the request makes a
        // single attempt that waits up to 40 seconds.
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }


    public mJsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.Url = url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }


    @Override
    public Map<String, String> ResponseHeadres() {
        return headers;
    }


    @Override
    public byte[] getBody() {
        String requestBody = null;
        try {
            // getParams may throw AuthFailureError, which is caught below and yields a null body.
            requestBody = GsonUtil.getInstance().ObjToJson(getParams());
            // A null serialization returns null instead of calling getBytes on it.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
            return null;
        } catch (AuthFailureError error) {
            error.printStackTrace();
        }
        return null;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }


    @Override
    public int getStusCode() {
        return statusCode;
    }


    public mJsonObjectRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, (JSONObject) null, listener, errorListener);
        this.Url = url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }


    public mJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.Url = url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }


    public mJsonObjectRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, (JSONObject) null, listener, errorListener);
        this.Url = url;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }


    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Runs before the listener is called, so the listener can read the headers and status
        // through ResponseHeadres and getStusCode.
        this.headers = response.headers;
        this.statusCode = response.statusCode;
        // The null check covers responses whose header map is absent. Only the value the map holds
        // for "Set-Cookie" is saved.
        if (headers != null && headers.containsKey("Set-Cookie"))
            SpfUtils.getInstance().Save("Cookie", this.headers.get("Set-Cookie"));
        return super.parseNetworkResponse(response);
    }


    /**
     * After this call, ResponseHeadres and getHeaders both return null.
     */
    public void onFinish() {
        headers = null;
    }


}
