/*
 * Bridges a Volley request to the framework's response object. AdapterProce builds the error and
 * success listeners that the Volley request is created with, then returns this for chaining. Each
 * callback binds the request to mResp, copies the status code and headers read from
 * mRequestByVolley, and reports through the inherited OutResultError or OutResultSusser.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * Descr: 用于 Request 和 Response 的中间数据交换器
 */
public class VolleyNetAdapter<T> extends BaseNetAdapter<IRequest,BaseHttpResponse,INetEvent> {

    /**
     * Must be set to a request that implements mHttpClassTemp before any callback or onCancel
     * runs, because both listeners cast it and onCancel dereferences it.
     */
    public Request mRequestByVolley;
    public VolleyNetAdapter(IRequest mRequest,INetEvent mEvent) {
        super(mRequest,mEvent);
    }

    public Response.ErrorListener ErrListener;
    public Response.Listener<T> OkListener;
    @Override
    public INetAdapter AdapterProce() {
        ErrListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BindReqTResp(mReq,mResp);
                mResp.setErrorMsg(error.getMessage());
                mResp.setData(error.getMessage());
                // When Volley fails before parseNetworkResponse runs, for example on a timeout,
                // this reads the request's initial -1.
                mResp.setStatusCode(((mHttpClassTemp)mRequestByVolley).getStusCode());
                mResp.setHeands(((mHttpClassTemp)mRequestByVolley).ResponseHeadres());
                OutResultError(error.getMessage());
            }
        };
        OkListener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                BindReqTResp(mReq,mResp);
                mResp.setStatusCode(((mHttpClassTemp)mRequestByVolley).getStusCode());
                mResp.setHeands(((mHttpClassTemp)mRequestByVolley).ResponseHeadres());
                OutResultSusser(response);
            }
        };
        return this;
    }

    @Override
    public INetAdapter onCancel() {
        // The Volley request is cancelled before the base class's cancel handling, so its
        // listeners are not delivered to afterwards.
        mRequestByVolley.cancel();
        return super.onCancel();
    }

}
