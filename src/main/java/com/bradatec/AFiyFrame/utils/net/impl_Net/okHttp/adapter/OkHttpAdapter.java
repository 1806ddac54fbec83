package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.adapter;

import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetAdapter;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest.IOkRequest;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import g.a0;
import g.e_2;
import g.f_2;
import g.r;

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
     * AdapterProce sets this; it stays null until then.
     */
    public f_2 callback;

    public e_2 request;

    public OkHttpAdapter(IRequest req, INetEvent event) {
        super(req, event);
    }

    @Override
    public INetAdapter Cancel() {
        // Without a stored call, only the base cancel runs.
        if(request!=null)
        {
            request.cancel();
        }
        return super.Cancel();
    }


    @Override
    public INetAdapter AdapterProce() {

        callback=new f_2()
        {


            @Override
            public void onFailure(e_2 call, IOException e) {
                // Binding first lets the key and tags set before sending travel with either
                // result.
                BindReqTResp(mReq,mResp);
                mResp.setErrorMsg(e.getMessage());
                mResp.setData(e.getMessage());
                // -1 marks a failure with no HTTP status, and the error text fills both message
                // and data.
                mResp.setStatusCode(-1);
                // No response exists here, so the request's own headers are stored.
                mResp.setHeands(mIOkRequest.getHeaders());
                OutResultError(e.getMessage());
            }

            @Override
            public void onResponse(e_2 call, final a0 response) throws IOException {
                BindReqTResp(mReq,mResp);
                mResp.setRequestExpendTime(response.u());
                mResp.setStatusCode(response.l());
                mResp.setHeands(getHeaderContent(response.n()));
                OutResultSusser(response);


            }
        };

        return this;
    }
    /**
     * 获取所有头部内容
     * @param headers
     * @return
     */
    private Map<String,String> getHeaderContent(r headers) {
        // Never returns null; if a name repeats, the later value replaces the earlier one.
        Map<String,String> maps=new HashMap<String,String>();
        if(headers!=null) {
            String name;
            String value;
            for (int i = 0, size = headers.b(); i < size; i++) {
                name = headers.a(i);
                value = headers.b(i);
                maps.put(name,value);
            }
        }

        return maps;
    }
}
