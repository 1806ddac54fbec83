/*
 * Volley string request that keeps the response headers and status code in public fields while
 * parsing, and saves any Set-Cookie value through SpfUtils under "Cookie". Both constructors set
 * one 40-second attempt with no retries.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;

import java.util.HashMap;
import java.util.Map;

/**
 * 带有Header 的 StringRequest
 */
public class mStringRequest extends StringRequest implements mHttpClassTemp {
    /**
     * Holds response headers only after parseNetworkResponse has run, and null after onFinish.
     */
    public Map<String, String> headers = new HashMap<>();
    public int statusCode = -1;


    @Override
    public Map<String, String> ResponseHeadres() {
        return headers;
    }


    @Override
    public int getStusCode() {
        return statusCode;
    }


    public mStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }


    public mStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }


    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        // Copies headers and status before StringRequest decodes the body, so both are set when
        // the listener runs.
        this.headers = response.headers;
        this.statusCode = response.statusCode;
        if (headers != null && headers.containsKey("Set-Cookie"))
            SpfUtils.getInstance().Save("Cookie", this.headers.get("Set-Cookie"));
        return super.parseNetworkResponse(response);
    }


    public void onFinish() {
        headers = null;
    }


}
