/*
 * Older adapter that owns one Volley request and one shared BaseHttpResponse, which is filled by
 * whichever listener fires. The constructor builds the listeners at once, so they exist before the
 * Volley request is created with them. request, Parent and key must then be assigned before any
 * callback or Cancel, because each path casts request or calls Parent.RemoveRequest(key). Success,
 * error and Cancel all end by removing the key from Parent.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * Descr: 用于 Request 和 Response 的中间数据交换器
 */
@Deprecated
public class VolleyNetAdapterBak<T> {
    public  String key;
    public  BaseNetUtil Parent;
    public  IRequest mRequest;
    public  INetEvent mEvent;
    public Request request;
    public VolleyNetAdapterBak(IRequest mRequest, INetEvent mEvent) {
        this.mRequest = mRequest;
        this.mEvent = mEvent;
        bresponse = new BaseHttpResponse();
        InitClass();
    }

    /**
     * 取消请求
     */
    public  void  Cancel(){
        // The order is: stop Volley delivery, drop the entry from Parent, then report the cancel.
        // mEvent is optional here, as in the listeners.
        request.cancel();
        _Cancel();
        bresponse.setRequestExpendTime(mRequest.getExpendTime());
        bresponse.setErrorMsg("request Cancel");
        if(mEvent!=null) {
            mEvent.onCancel(bresponse);
        }
    }


    /**
     * This single instance is reused by both listeners and by Cancel, so every event handed to
     * mEvent carries this same object.
     */
    public BaseHttpResponse bresponse;
    public void  InitClass(){

        ErrListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bresponse.setErrorMsg(error.getMessage());
                bresponse.setData(error.getMessage());
                // Reads the status code parsed by request; the cast requires request to implement
                // mHttpClassTemp.
                bresponse.setStatusCode(((mHttpClassTemp)request).getStusCode());
                bresponse.setRequestTypeId(mRequest.getRequestTypeId());
                bresponse.setHttpResponseMode(mRequest.getHttpResponseMode());
                bresponse.requestTag=mRequest.tag;
                bresponse.requestTag1=mRequest.tag1;
                bresponse.setHeands(((mHttpClassTemp)request).ResponseHeadres());

                // Events go out only when mEvent is set, with the error first and then complete;
                // the Parent entry is removed either way.
                if(mEvent!=null) {
                    mEvent.onResponseError(bresponse);
                    mEvent.onResponseComple(mRequest);
                }

                _Cancel();
            }
        };

        OkListener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                // Unlike the error path, the success path also records how long the request took.
                bresponse.setRequestExpendTime(mRequest.getExpendTime());
                bresponse.setData(response);
                bresponse.setRequestTypeId(mRequest.getRequestTypeId());
                bresponse.setHttpResponseMode(mRequest.getHttpResponseMode());
                bresponse.setStatusCode(((mHttpClassTemp)request).getStusCode());
                bresponse.requestTag=mRequest.tag;
                bresponse.requestTag1=mRequest.tag1;
                bresponse.setHeands(((mHttpClassTemp)request).ResponseHeadres());

                if(mEvent!=null) {
                    mEvent.onResponseOk(bresponse);
                    mEvent.onResponseComple(mRequest);
                }

                _Cancel();
            }
        };
    }


    public Response.ErrorListener ErrListener;
    public Response.Listener<T> OkListener;
    /**
     * Removes this adapter's entry from Parent by key, so Parent and key must be assigned first.
     */
    public void _Cancel(){
        Parent.RemoveRequest(key);
    }

}
