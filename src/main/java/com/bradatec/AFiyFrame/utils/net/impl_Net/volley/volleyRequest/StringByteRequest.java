/*
 * Volley request whose response body is delivered as raw bytes. The status code and headers are
 * recorded during parsing, and any Set-Cookie header is saved under the key Cookie.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;

import java.util.Map;

/**
 * Descr: 用于接收字节数组类型的响应
 */
public class StringByteRequest extends Request<byte[]> implements mHttpClassTemp{

    public Response.Listener<byte[]> mListener;
    public StringByteRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener=listener;
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    /**
     * mListener stays null here, so the parsed bytes are dropped in deliverResponse.
     */
    public StringByteRequest(String url,Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    /**
     * One field serves both directions: getHeaders sends whatever the caller assigned, and
     * parseNetworkResponse then overwrites it with the response headers.
     */
    public Map<String, String> headers;
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    public Map<String, String> ResponseHeadres(){
        return  headers;
    }
    /**
     * Stays -1 when Volley fails before parsing, for example on a timeout.
     */
    public int statusCode=-1;

    public int getStusCode(){
        return statusCode;
    }

    public void onFinish() {
        // Volley 1.2.1 has no finish hook, so nothing calls this; call it only after delivery.
        // Afterwards ResponseHeadres returns null.
        mListener=null;
        headers=null;
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {

        headers =response.headers;
        statusCode = response.statusCode;
        if (headers!=null&&headers.containsKey("Set-Cookie")) {
            SpfUtils.getInstance().Save("Cookie", this.headers.get("Set-Cookie"));
        }
        // The bytes are passed through undecoded; the cache headers come from the response for
        // Volley's cache entry.
        return Response.success(response.data
                ,HttpHeaderParser.parseCacheHeaders(response));

    }

    @Override
    public void deliverResponse(byte[] response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
