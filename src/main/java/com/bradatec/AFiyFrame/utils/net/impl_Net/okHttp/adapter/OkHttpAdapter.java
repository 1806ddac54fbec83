/*
 * Connects one OkHttp call to the framework's response and event model. INetUtilByOkHttp fills in
 * mIOkRequest, the key and the request fields, then starts the call with the callback that
 * AdapterProce builds. That callback copies the request into mResp, records the status and
 * headers, and turns the body into the type that the request's response mode asks for. It then
 * posts success or error to the main thread, where a cancelled call delivers nothing.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.adapter;

import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetAdapter;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest.IOkRequest;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.INetUtilByOkHttp;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * okhttp 后台适配器
 * 接收后台数据进行相关操作的
 */
public class OkHttpAdapter<T> extends BaseNetAdapter<IRequest,BaseHttpResponse,INetEvent>  {

    /**
     * 请求
     */
    public IOkRequest mIOkRequest;

    /**
     * Built by AdapterProce; it must exist before the owner enqueues the call.
     */
    public Callback callback;

    /**
     * The live OkHttp call, set by the owner when it enqueues; while it is null, Cancel only runs
     * the base cancel.
     */
    public Call request;

    public OkHttpAdapter(IRequest req, INetEvent event) {
        super(req, event);
    }

    @Override
    public INetAdapter Cancel() {
        if(request!=null)
        {
            request.cancel();
        }
        return super.Cancel();
    }


    @Override
    public INetAdapter AdapterProce() {

        callback=new Callback()
        {


            @Override
            public void onFailure(Call call, final IOException e) {
                BindReqTResp(mReq,mResp);
                mResp.setErrorMsg(e.getMessage());
                mResp.setData(e.getMessage());
                // Status -1 marks a transport failure such as a timeout, a lost connection or a
                // cancel, since no HTTP code exists; for the same reason the headers come from the
                // outgoing request.
                mResp.setStatusCode(-1);
                mResp.setHeands(mIOkRequest.getHeaders());
                deliver(call, () -> OutResultError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                BindReqTResp(mReq,mResp);
                // The code is recorded but not checked: a 404 or 500 with a readable body still
                // reaches OutResultSusser, with the code left in mResp.
                mResp.setStatusCode(response.code());
                mResp.setHeands(getHeaderContent(response.headers()));
                // A body that cannot be read or is not the expected JSON is an error.
                try {
                    final Object data = parseBody(response.body());
                    deliver(call, () -> OutResultSusser(data));
                } catch (JSONException | IOException e) {
                    deliver(call, () -> OutResultError(e.getMessage()));
                }


            }
        };

        return this;
    }

    /**
     * Runs the result on the main thread; a closed request delivers nothing.
     */
    private void deliver(Call call, Runnable result) {
        ((INetUtilByOkHttp) mNetUtil).runOnMainUiThread(() -> {
            if (!call.isCanceled()) result.run();
        });
    }

    /**
     * The body in the data type the Volley transport delivers for the request's response mode.
     */
    private Object parseBody(ResponseBody body) throws IOException, JSONException {
        // The mode is checked first because a body can be read only once; bytes() and string()
        // each use it up.
        if (mReq._ResponseMode() == IRequest.HttpResponseMode.mBytes) {
            return body.bytes();
        }
        String text = body.string();
        switch (mReq._ResponseMode()) {
            // A body that does not match the mode throws: for example, mJsonObject with the text
            // [1] raises JSONException, which the callback turns into OutResultError.
            case mJsonObject: return new JSONObject(text);
            case mJsonArray: return new JSONArray(text);
            default: return text;
        }
    }
    /**
     * 获取所有头部内容
     * @param headers
     * @return
     */
    private Map<String,String> getHeaderContent(Headers headers) {
        Map<String,String> maps=new HashMap<String,String>();
        if(headers!=null) {
            String name;
            String value;
            // A name repeated in the response, such as several Set-Cookie lines, keeps only its
            // last value, because each put replaces the earlier one.
            for (int i = 0, size = headers.size(); i < size; i++) {
                name = headers.name(i);
                value = headers.value(i);
                maps.put(name,value);
            }
        }

        return maps;
    }
}
