/*
 * Base type that every request extends. Subclasses supply getUrl and getRequestTypeId and may
 * override the mode, response and dataClass hooks, whose defaults are POST, mEncode, mString and
 * null. Headers live in a lazily created map and parameters in Parameter. Adding bytes or a file
 * marks the request multipart, which forces string responses through _ResponseMode. StartTime and
 * EndTime feed getExpendTime.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.MD5Util;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.NetAnnotationUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//请求接口(必须继承)
public abstract class IRequest {
    public Map<String, String> mHead;//添加http请求头
    public Object tag;//自定义
    public Object tag1;//自定义
    public boolean AutoDisposeNetError = false;
    public long StartTime = -1;//用于日志运行时间查看-请求开始时刻
    public long EndTime = -1;//用于日志运行时间查看-请求结束时刻
    public int AutoParameterCount = 0;//累计方法注解赋值次数
    public int SendCount = 0;//累计发送次数
    /**
     * 请求参数类型定义
     */
    public enum RequestParameterType {
        //格式化: 请求参数类型为 File类型
        mFile,
        //格式化: 请求参数类型为 String类型
        mString,
        //格式化: 请求参数类型为 Btye[]类型,可用于文件上传
        mBytes
    }

    /**
     * 返回数据处理方式定义
     */
    public enum HttpRequestType {
        //格式化: 不进行解码
        mEncode,
        //格式化: 对返回数据进行解码
        mDecode,
    }

    /**
     * 请求方式定义
     */
    public enum HttpRequestMode {
        //格式化: 采用GET请求
        GET,
        //格式化: 采用POST请求
        POST,
    }

    /**
     * 返回类型--根据处理方式描述
     */
    public enum HttpResponseMode {
        //格式化: 获取json对象
        mJsonObject,
        //格式化: 获取json对象数组
        mJsonArray,
        //格式化: 获取字符串
        mString,
        //格式化: 获取数据流(字节数组)
        mBytes
    }

    /**
     * Every header accessor calls this first, so mHead is never null when read through them, even
     * after setHeads(null).
     */
    private void HeadInit() {
        if (mHead == null) mHead = new HashMap<>();
    }

    public Iterator<Map.Entry<String, String>> getHeadsIter() {
        HeadInit();
        return mHead.entrySet().iterator();
    }

    public IRequest addHead(String Key, String Value) {
        HeadInit();
        mHead.put(Key, Value);
        return this;
    }

    public Map<String, String> getHeads() {
        HeadInit();
        return mHead;
    }

    public String getHead(String Key) {
        HeadInit();
        return mHead.get(Key);
    }

    /**
     * Value is ignored; the header is removed by key alone.
     */
    public IRequest removeHead(String Key, String Value) {
        HeadInit();
        mHead.remove(Key);
        return this;
    }

    public IRequest removeAllHead() {
        HeadInit();
        mHead.clear();
        return this;
    }

    public IRequest setHeads(Map<String, String> heads) {
        HeadInit();
        // The caller's map is stored by reference, so later changes made through either reference
        // affect this request; a null map is replaced by an empty one on the next header call.
        mHead = heads;
        return this;
    }

    /**
     * 标记该对象已经被动态参数赋值
     */
    public void AutoAnntationParmeter() {
        MLog.e("IRequest-Anntation", "\n" + getClass().getSimpleName());
        // Passes this request to NetAnnotationUtil.IRequestToParmes as both arguments, then
        // increments AutoParameterCount whatever that call did.
        NetAnnotationUtil.IRequestToParmes(this, this);
        AutoParameterCount++;
    }

    /**
     * 设置请求是否自动处理网络错误
     *
     * @param autoDisposeNetError 是否自动处理网络错误
     */
    public IRequest setAutoDisposeNetError(boolean autoDisposeNetError) {
        AutoDisposeNetError = autoDisposeNetError;
        return this;
    }

    public boolean isAutoDisposeNetError() {
        return AutoDisposeNetError;
    }


    public HttpRequestMode getHttpRequestMode() {
        return HttpRequestMode.POST;
    }

    public boolean useLocalCookie() {
        return true;
    }

    public HttpRequestType getHttpRequestType() {
        return HttpRequestType.mEncode;
    }

    public HttpResponseMode getHttpResponseMode() {
        return HttpResponseMode.mString;
    }


    /**
     * @return 此处必须返回一个json数据的类,否则框架将不知道该解析哪个类对象
     */
    public Class dataClass() {
        // With null, NetCallBackInfo cannot bind a data-class parameter, so callbacks that need
        // the parsed T require this to be overridden.
        return null;
    }

    /**
     * 不同的url可以用该ID值做回调时区别
     */
    public abstract int getRequestTypeId();

    //http://路由连接
    public abstract String getUrl();

    public void ParameterInit() {
    }

    public boolean IsMultipar = false;//该变量是用于文件上传或是使用RequestParameterType.mBytes上传标记

    //真正接完整请求地址
    public String _url() {
        // Throws NullPointerException when no current net config is set. With RootUrl "base/" and
        // getUrl() "login" the result is "base/login"; an empty or null RootUrl returns getUrl()
        // unchanged.
        String RootUrl = NetUtilFactory.$().getCurrNetConfig().RootUrl();
        return TextUtils.isEmpty(RootUrl) ? getUrl() : (RootUrl + getUrl());
    }


    //返回响应数据模式
    public HttpResponseMode _ResponseMode() {
        // Multipart uploads always read the response as a string, overriding
        // getHttpResponseMode().
        return IsMultipar ? HttpResponseMode.mString : getHttpResponseMode();
    }

    public Map<String, Object> Parameter = new HashMap<>();//请求参数

    public Map<String, Object> getHttpRequestParameter() {
        return Parameter;
    }

    /**
     * 手动添加String参数至此请求
     */
    public void putStringParmeter(String Key, String Value) {
        Parameter.put(Key, Value);
        MLog.e("IRequest-String", Key + "=" + Value);
    }

    /**
     * 手动添加byte[] 至此请求
     */
    public void putBytesParmeter(String Key, byte[] Value) {
        Parameter.put(Key, Value);
        IsMultipar = true;//该参数用于文件上传或byte[]参数上传
        // Value.length is read after the put, so a null array is stored before this line throws.
        MLog.e("IRequest-byte", Key + "={length=" + Value.length + "}");
    }

    /**
     * 手动添加File文件至此请求
     */
    public void putFileParmeter(String Key, File Value) {
        Parameter.put(Key, Value);
        IsMultipar = true;//该参数用于文件上传
        MLog.e("IRequest-file", Key + "=" + Value.getAbsoluteFile());
    }

    /**
     * 清空请求参数
     */
    public void clearParmeter() {
        Parameter.clear();
        IsMultipar = false;
        MLog.e("IRequest-Anntation", "clearParmeter By " + getClass().getSimpleName() + "\n");
    }


    public static String getMd5ChildUrl(String ShortUrl) {
        return MD5Util.Md5ByteToStr(MD5Util.md5(ShortUrl));
    }

    //请求总花费时间
    public long getExpendTime() {
        // The first call with EndTime unset stamps the current time and keeps it, so later calls
        // return the same duration: StartTime 1000 and a first call at 1250 give 250 from then on.
        if (EndTime == -1) EndTime = System.currentTimeMillis();
        return EndTime - StartTime;
    }

}
