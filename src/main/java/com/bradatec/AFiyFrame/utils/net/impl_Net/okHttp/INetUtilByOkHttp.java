/*
 * Sends every network request through one shared OkHttp client, built with body-level logging and
 * 60-second read, write and connect timeouts. Each request method builds an OkHttpAdapter and a
 * StringRequest from the IRequest's URL, method, parameters and headers. addmRequest then stores
 * the adapter under a key from the base class, links the adapter back to this object and starts
 * the call asynchronously. The adapter's callback later posts results to the main thread through
 * runOnMainUiThread. A stored key can be used to cancel one request, and cancelAll stops every
 * call on the client.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp;

import android.os.Handler;
import android.os.Looper;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetUtil;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.adapter.OkHttpAdapter;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor.HttpLoggingInterceptor;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.StringRequest;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * okhttp3.0之后的版本封装
 */
public class INetUtilByOkHttp extends BaseNetUtil {

    /**
     * Shared instance, set by createObj; getInstance creates it on first use.
     */
    public static INetUtilByOkHttp Instance;

    /**
     * Every call is made on this client, so all requests share its interceptors, timeouts and
     * dispatcher.
     */
    public OkHttpClient okHttpClient;

    //主线程的一些处理handle
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public int mRetryCount;


    public INetUtilByOkHttp() {
        //init OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkHttp");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // Each phase has its own 60-second limit, so a stalled server can hold a call for up to a
        // minute per phase before the callback's onFailure runs.
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.connectTimeout(60L, TimeUnit.SECONDS);

        okHttpClient=builder.build();
    }

    /**
     * 全局创建一个okhttp管理器
     */
    public static synchronized void createObj() {
        // The check is repeated inside the synchronized method, so two threads racing through
        // getInstance still create only one instance.
        if (Instance == null) {
            Instance = new INetUtilByOkHttp();
        }
    }

    /**
     * 获取okhttp管理器
     * @return
     */
    public static BaseNetUtil getInstance() {
        // Fast path without locking once the instance exists.
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    @Override
    public Object getNetObj() {
        return null;
    }

    /**
     * Zero is accepted and only negative counts throw; the method returns this so calls can be
     * chained.
     */
    public INetUtilByOkHttp setRetryCount(int count)
    {
        if(count<0)
        {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        mRetryCount=count;
        return this;
    }

    /**
     * The handler is bound to the main looper, so the runnable runs on the UI thread after any
     * messages already queued, even when this is called from the main thread.
     */
    public void runOnMainUiThread(Runnable runnable)
    {

        mHandler.post(runnable);
    }
    /**
     * True only when a request is stored under key; its call is cancelled and its answer dropped.
     */
    @Override
    public boolean CloseRequest(String key) {
        // Every adapter stored by this class is an OkHttpAdapter, so the cast holds for keys
        // returned by its request methods.
        OkHttpAdapter<?> adapter = (OkHttpAdapter<?>) getRequest(key);
        if (adapter == null) {
            return false;
        }
        adapter.Cancel();
        return true;
    }

    /**
     * Always a multipart POST: String parameters as fields, File parameters as file parts.
     */
    @Override
    public String onUpFileRequest(IRequest request, INetEvent rule) {
        OkHttpAdapter<Object> okHttpAdapter = new OkHttpAdapter<>(request, rule);
        // Parameters of any other type are dropped: for example, {name:"a", photo:File, age:3}
        // sends name as a field and photo as a file part, and skips the Integer age.
        StringRequest stringRequest = new StringRequest(request._url(), IRequest.HttpRequestMode.POST);
        stringRequest.params = new HashMap<>();
        stringRequest.files = new HashMap<>();
        for (Map.Entry<String, Object> np : request.getHttpRequestParameter().entrySet()) {
            if (np.getValue() instanceof File) {
                stringRequest.files.put(np.getKey(), (File) np.getValue());
            } else if (np.getValue() instanceof String) {
                stringRequest.params.put(np.getKey(), (String) np.getValue());
            }
        }
        stringRequest.headers = headersPross(null, request);
        okHttpAdapter.mIOkRequest = stringRequest;
        return addmRequest(okHttpAdapter);
    }

    @Override
    public String onPostByString(IRequest request, INetEvent rule) {

        String url = request._url();
        IRequest.HttpRequestMode httpMode = request.getHttpRequestMode();


        OkHttpAdapter<Object> okHttpAdapter=new OkHttpAdapter<>(request,rule);

        // For GET the parameters are appended to the URL as a query string built by the base
        // class; the params map is still filled for every mode and passed to the StringRequest.
        if(httpMode== IRequest.HttpRequestMode.GET)
        {
            url+=ParameterObjToStr(request.getHttpRequestParameter());
        }

         StringRequest stringRequest=new StringRequest(url,httpMode);
         stringRequest.params=ParameterObjToStrMap(request);
         stringRequest.headers=headersPross(null,request);
         okHttpAdapter.mIOkRequest=stringRequest;

        return addmRequest(okHttpAdapter);



    }

    @Override
    public String onPostByBytes(IRequest request, INetEvent rule) {
        // The adapter turns the answer into the request's response mode.
        return onPostByString(request, rule);
    }

    @Override
    public String onPostByJsonObj(IRequest request, INetEvent rule) {
        return onPostByString(request, rule);
    }

    @Override
    public String onPostByJsonArray(IRequest request, INetEvent rule) {
        return onPostByString(request, rule);
    }
    private String addmRequest(OkHttpAdapter<?> adapter)
    {
        // The back link must be set before enqueue, because the callback's deliver casts mNetUtil
        // to reach the main-thread handler.
        adapter.mNetUtil=this;
        // The key and the request tags are copied into the response before the call starts, so
        // even a fast reply carries them.
        String key=AddRequest(adapter);
        adapter.key=key;
        adapter.mResp.RequestKey=key;
        adapter.mResp.requestTag=adapter.mReq.tag;
        adapter.mResp.requestTag1=adapter.mReq.tag1;
        // enqueue returns at once and the callback runs on OkHttp's dispatcher threads; the Call
        // is kept on the adapter so that Cancel can stop it.
        adapter.request=okHttpClient.newCall(adapter.mIOkRequest.getRequestBody());
        adapter.request.enqueue(adapter.callback);

        MLog.d("aaaaa", "addmRequest=" + key);
        return key;

    }
    /**
     * Every GET and POST variant shares onPostByString, so the HTTP method comes from the
     * request's own mode, not from which entry point was called.
     */
    @Override
    public String onGetByJsonObj(IRequest request, INetEvent rule) {
        return onPostByString(request, rule);
    }

    @Override
    public String onGetByJsonArray(IRequest request, INetEvent rule) {
        return onPostByString(request, rule);
    }

    @Override
    public String onGetByBytes(IRequest request, INetEvent rule) {
        return onPostByString(request, rule);
    }

    @Override
    public String onGetByString(IRequest request, INetEvent rule) {
        return onPostByString(request,rule);
    }
    /**
     * 取消所有请求
     */
    public void cancelAll() {
        if (okHttpClient == null) {
            return;
        }
        // Cancelling the dispatcher's queued and running calls stops every request on this client,
        // but no stored adapter is removed or cancelled here; their callbacks see a cancelled
        // call, and deliver drops the result.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }
}
