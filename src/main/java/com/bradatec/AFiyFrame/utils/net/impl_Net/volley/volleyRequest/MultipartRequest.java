/*
 * Multipart POST request for Volley that builds its body from the parts added through put. While
 * parsing it records the response status code and headers, saves any Set-Cookie header under the
 * key Cookie, and hands the decoded body text to mListener. Volley's HurlStack calls getBody
 * before getBodyContentType, and getBody is where httpEntity is created, so the content type comes
 * from the same entity that was written.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.entity.MultipartRequestParams;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class MultipartRequest extends Request<String> implements mHttpClassTemp{

    public Response.Listener<String> mListener;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        params = new MultipartRequestParams();
        // Allows one attempt with a 40000 ms timeout: with zero retries, the backoff multiplier of
        // 1.0 has nothing to scale.
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
        mListener = listener;
    }

    /**
     * params and mListener stay null here, so getBody sends an empty body and deliverResponse
     * drops the result.
     */
    public MultipartRequest(String url,Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
    }

    public MultipartRequestParams params = null;
    public HttpEntity httpEntity = null;

    /**
     * Holds the response headers once parseNetworkResponse has run; getHeaders does not read this
     * field, so it never carries request headers.
     */
    public Map<String, String> headers = new HashMap<>();
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // Request's default is an immutable empty map, so it is replaced with a fresh HashMap that
        // callers can add to.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        return headers;
    }

    /**
     * 设置请求参数
     */
    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, InputStream stream, String contentType) {
        params.put(key, stream, contentType);
    }

    /**
     * 以字节数组添加请求参数
     *
     * @param key
     * @param stream
     * @param contentType
     */
    public void put(String key, byte[] stream, String contentType) {
        // Wraps the bytes in a stream so they go through the same stream part as put with an
        // InputStream.
        InputStream _ins = new ByteArrayInputStream(stream);
        params.put(key, _ins, contentType);
    }

    public void put(String key, File file) {
        params.put(key, file);
    }

    public Map<String, String> ResponseHeadres(){
        return  headers;
    }
    /**
     * Stays -1 until parseNetworkResponse stores the real code, and can remain -1 on Volley's
     * error path.
     */
    public int statusCode=-1;

    public int getStusCode(){
        return statusCode;
    }

    /**
     * 将请求参数写成请求体
     *
     * @return
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Builds the multipart entity from params and buffers it whole; on an IOException the
        // failure is logged and whatever bytes were written are still returned.
        if (params != null) {
            httpEntity = params.getEntity();
            try {
                httpEntity.writeTo(bos);
            } catch (IOException e) {
                e.printStackTrace();
                MLog.d("IOException writing to ByteArrayOutputStream");
            }
            MLog.d("bodySize is :" + bos.size());
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        MLog.e("aaaaa","volley,getBodyContentType="+httpEntity.getContentType().getValue());
        return httpEntity.getContentType().getValue();
    }

    /**
     * Subclasses must implement this to parse the raw network response
     * and return an appropriate response type. This method will be
     * called from a worker thread.  The response will not be delivered
     * if you return null.
     *
     * @param response Response from the network
     * @return The parsed response, or null in the case of an error
     */
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes using the charset named in Content-Type, or Volley's default when none is
            // given.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            // These are set on Volley's worker thread before the result is delivered, so listeners
            // reading ResponseHeadres and getStusCode see this response.
            this.headers =response.headers;

            statusCode = response.statusCode;
            if (headers!=null&&headers.containsKey("Set-Cookie")) {
                SpfUtils.getInstance().Save("Cookie", this.headers.get("Set-Cookie"));
            }
            return Response.success(jsonString
                    ,HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset becomes a ParseError, which Volley hands to the error
            // listener.
            return Response.error(new ParseError(response));
        }
    }

    /**
     * 将解析结果交给监听器
     */
    @Override
    public void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
