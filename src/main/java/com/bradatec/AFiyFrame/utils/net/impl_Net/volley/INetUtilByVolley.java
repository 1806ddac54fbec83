/*
 * Sends requests through one shared Volley RequestQueue owned by a lazily created static instance.
 * Each onPost method picks GET or POST from the request's mode, wraps the IRequest and event in a
 * VolleyNetAdapter, and attaches a Volley request subclass whose overrides supply POST form fields
 * and headers; onUpFileRequest attaches a multipart request instead. All end in _mPross, which
 * binds the adapter to this object, registers it under a key, copies key and tags into the
 * adapter's response and queues the request. CloseRequest takes that key to cancel it, and each
 * onGet method forwards to its onPost twin.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetUtil;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.VolleyNetAdapter;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.MultipartRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.StringByteRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.mJsonArrayRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.mJsonObjectRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.mStringRequest;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.File;
import java.util.Map;

public class INetUtilByVolley extends BaseNetUtil
{
    //--------------------------------与基础输出相关的对象--------------------------------------
    public RequestQueue volley = null;

    //--------------------------------静态对象基础方法------------------------------------------
    public static INetUtilByVolley Instance = null;

    /**
     * Re-checks Instance under the class lock; getInstance calls it only while Instance is still
     * null, so later calls skip the lock.
     */
    public synchronized static void createObj()
    {
        if (Instance == null)
        {
            Instance = new INetUtilByVolley();
        }
    }

    public static BaseNetUtil getInstance()
    {
        if (Instance == null)
        {
            createObj();
        }
        return Instance;
    }

    //--------------------------------构造方法------------------------------------------

    public INetUtilByVolley()
    {
        // Volley's disk cache is placed in the app's request-cache directory from AppCommInfo.
        File cache = new File(AppCommInfo.DiskPath.DiskPath_Data_cache_request);
        // The cache is given a maximum size of 0 bytes, and the queue runs 6 network dispatcher
        // threads over HttpURLConnection via HurlStack.
        volley = new RequestQueue(new DiskBasedCache(cache, 0), new BasicNetwork(new HurlStack()), 6);
        VolleyLog.DEBUG = false;
        // Without start() the dispatcher threads never run, and added requests would just wait in
        // the queue.
        volley.start();
    }

    //--------------------------------网络请求关闭方法------------------------------------------

    /**
     * 采用传入请求Key 关闭单个请求操作
     *
     * @param Key
     * @return
     */
    @Override
    public boolean CloseRequest(String Key)
    {
        // Returns false when no request is registered under Key; otherwise the adapter is
        // cancelled and true is returned.
        boolean isOK = false;
        VolleyNetAdapter adapter = (VolleyNetAdapter) this.getRequest(Key);
        if (adapter != null)
        {
            adapter.Cancel();
            isOK = true;
        }
        return isOK;
    }
    //--------------------------------内部私有方法------------------------------------------

    /**
     * 请求最终的结束点
     *
     * @param adapter
     * @return
     */
    public String _mPross(VolleyNetAdapter adapter)
    {

        //1.绑定请求
        adapter.mNetUtil = this;
        //2.保存请求
        String key = this.AddRequest(adapter);
        // The key and the caller's tags go into the response before queueing, since once added,
        // Volley may deliver a result on its own threads at any moment.
        adapter.key = key;
        adapter.mResp.RequestKey = key;
        adapter.mResp.requestTag = adapter.mReq.tag;
        adapter.mResp.requestTag1 = adapter.mReq.tag1;

        //3.开始请求
        this.volley.add(adapter.mRequestByVolley);
        // This key is what CloseRequest later takes to find and cancel the request.
        return key;
    }
    //--------------------------------实现IBasNetUtil方法------------------------------------------

    /**
     * 因不同实现下的网络访问对象不一致，故直接给出
     *
     * @return
     */
    @Override
    public Object getNetObj()
    {
        return this.volley;
    }

    /**
     * 客户端向服务器端发送字节数组数据（以byte[]返回）
     *
     * @param request
     * @param event
     * @return
     */
    @Override
    public String onPostByBytes(final IRequest request, INetEvent event)
    {
        String url = request._url();
        // Only GET maps to Volley GET; every other mode, whatever it is, is sent as POST.
        int _Method = (request.getHttpRequestMode() == IRequest.HttpRequestMode.GET) ? Request.Method.GET : Request.Method.POST;
        VolleyNetAdapter adapter = new VolleyNetAdapter(request, event);

        // For GET the parameters travel in the URL, built by appending ParameterObjToStr's result
        // to it; for POST the URL stays as given and the parameters go in the body.
        url = (_Method == Request.Method.GET) ? (url + this.ParameterObjToStr(request.getHttpRequestParameter())) : url;

        // Copied into a final local so the anonymous subclass below can read the chosen method.
        final int RequestMode = _Method;
        adapter.mRequestByVolley = new StringByteRequest(_Method, url, adapter.OkListener, adapter.ErrListener)
        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError
            {
                // Volley encodes this map as the form body; null for GET keeps parameters out of
                // the body, since they are already in the URL.
                return (RequestMode == Request.Method.POST) ? INetUtilByVolley.this.ParameterObjToStrMap(request) : null;
            }

            @Override
            public Map<String, String> getHeaders()
            {
                // Headers are resolved through headersPross each time Volley asks, with this
                // Volley request and the caller's IRequest.
                return INetUtilByVolley.this.headersPross(this, request);
            }
        };
        return this._mPross(adapter);
    }

    @Override
    public String onGetByBytes(IRequest request, INetEvent event)
    {
        // GET and POST share one path; the request's own mode, not the method name, decides which
        // HTTP method is used.
        return this.onPostByBytes(request, event);
    }

    /**
     * 客户端向服务器端发送字符串数据（以String返回）
     *
     * @param request
     * @param event
     * @return
     */
    @Override
    public String onPostByString(final IRequest request, INetEvent event)
    {
        String url = request._url();
        int _Method = (request.getHttpRequestMode() == IRequest.HttpRequestMode.GET) ? Request.Method.GET : Request.Method.POST;
        VolleyNetAdapter adapter = new VolleyNetAdapter(request, event);

        url = (_Method == Request.Method.GET) ? (url + this.ParameterObjToStr(request.getHttpRequestParameter())) : url;

        final int RequestMode = _Method;
        adapter.mRequestByVolley = new mStringRequest(_Method, url, adapter.OkListener, adapter.ErrListener)
        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError
            {
                return (RequestMode == Request.Method.POST) ? INetUtilByVolley.this.ParameterObjToStrMap(request) : null;
            }

            @Override
            public Map<String, String> getHeaders()
            {
                return INetUtilByVolley.this.headersPross(this, request);
            }
        };
        return this._mPross(adapter);
    }

    @Override
    public String onGetByString(IRequest request, INetEvent event)
    {
        // Same forwarding as onGetByBytes: the mode inside request picks GET or POST.
        return this.onPostByString(request, event);
    }

    /**
     * 客户端向服务器端发送JsonObject,返回JSONOBJ
     *
     * @param request
     * @param event
     * @return
     */
    @Override
    public String onPostByJsonObj(final IRequest request, INetEvent event)
    {
        String url = request._url();
        int _Method = (request.getHttpRequestMode() == IRequest.HttpRequestMode.GET) ? Request.Method.GET : Request.Method.POST;
        VolleyNetAdapter adapter = new VolleyNetAdapter(request, event);

        url = (_Method == Request.Method.GET) ? (url + this.ParameterObjToStr(request.getHttpRequestParameter())) : url;

        final int RequestMode = _Method;
        adapter.mRequestByVolley = new mJsonObjectRequest(_Method, url, adapter.OkListener, adapter.ErrListener)
        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError
            {
                return (RequestMode == Request.Method.POST) ? INetUtilByVolley.this.ParameterObjToStrMap(request) : null;
            }

            @Override
            public Map<String, String> getHeaders()
            {
                return INetUtilByVolley.this.headersPross(this, request);
            }
        };
        return this._mPross(adapter);
    }

    @Override
    public String onGetByJsonObj(IRequest request, INetEvent event)
    {
        // Forwards to onPostByJsonObj, which reads the mode from request.
        return this.onPostByJsonObj(request, event);
    }

    /**
     * 客户端向服务器端发送JsonArray,返回JSONARRAY
     *
     * @param request
     * @param event
     * @return
     */

    @Override
    public String onPostByJsonArray(final IRequest request, INetEvent event)
    {
        String url = request._url();
        int _Method = (request.getHttpRequestMode() == IRequest.HttpRequestMode.GET) ? Request.Method.GET : Request.Method.POST;
        VolleyNetAdapter adapter = new VolleyNetAdapter(request, event);

        url = (_Method == Request.Method.GET) ? (url + this.ParameterObjToStr(request.getHttpRequestParameter())) : url;

        final int RequestMode = _Method;
        adapter.mRequestByVolley = new mJsonArrayRequest(_Method, url, adapter.OkListener, adapter.ErrListener)
        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError
            {
                return (RequestMode == Request.Method.POST) ? INetUtilByVolley.this.ParameterObjToStrMap(request) : null;
            }

            @Override
            public Map<String, String> getHeaders()
            {
                return INetUtilByVolley.this.headersPross(this, request);
            }
        };
        return this._mPross(adapter);
    }

    @Override
    public String onGetByJsonArray(IRequest request, INetEvent event)
    {
        // Forwards to onPostByJsonArray, which reads the mode from request.
        return this.onPostByJsonArray(request, event);
    }

    @Override
    public String onUpFileRequest(final IRequest request, INetEvent event)
    {
        // Uploads ignore the request mode and never add parameters to the URL; everything goes
        // into the multipart body.
        String url = request._url();
        VolleyNetAdapter adapter = new VolleyNetAdapter(request, event);
        // Only headers are overridden here; the parameter values are put into mulreq after
        // construction.
        final MultipartRequest mulreq = new MultipartRequest(url, adapter.OkListener, adapter.ErrListener)
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return INetUtilByVolley.this.headersPross(this, request);
            }
        };

        adapter.mRequestByVolley = mulreq;
        // Each parameter is dispatched on the simple class name of its runtime value; values of
        // any other type, such as an Integer, match no case and are not sent.
        String _TypeName = "";
        for (Map.Entry<String, Object> np : request.getHttpRequestParameter().entrySet())
        {
            _TypeName = np.getValue().getClass().getSimpleName();
            switch (_TypeName)
            {
                case "String":
                    mulreq.put((String) np.getKey(), (String) np.getValue());
                    break;
                case "File":
                    mulreq.put((String) np.getKey(), (File) np.getValue());
                    break;
                case "Byte[]":
                {
                    // boxed bytes have to be unboxed before upload
                    Byte[] boxed = (Byte[]) np.getValue();
                    byte[] bytes = new byte[boxed.length];
                    for (int i = 0; i < boxed.length; i++)
                    {
                        // A null element becomes 0, so a Byte[] of {1, null, 3} is sent as {1, 0,
                        // 3}.
                        bytes[i] = boxed[i] == null ? 0 : boxed[i];
                    }
                    // For byte arrays the parameter key serves as both the part name and the file
                    // name.
                    mulreq.put((String) np.getKey(), bytes, (String) np.getKey());
                    break;
                }
                case "byte[]":
                    mulreq.put((String) np.getKey(), (byte[]) np.getValue(), (String) np.getKey());
                    break;
            }
        }
        // All parts are in place before _mPross queues the request, so the request is complete
        // when Volley first sees it.
        return this._mPross(adapter);
    }
}
