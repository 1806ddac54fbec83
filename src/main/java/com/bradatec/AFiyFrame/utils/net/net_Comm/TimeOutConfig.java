package com.bradatec.AFiyFrame.utils.net.net_Comm;

/**
 * 请求超时配置
 */
public class TimeOutConfig {
    /*普通字符请求最大超时*/
    public static final int StringTimeOut = 15000;
    /*二进制响应 上传最大超时*/
    public static final int StringByteTimeOut = 18000;
    /*JSON数组响应最大超时*/
    public static final int JsonArrayTimeOut = 8000;

    /*multipart 请求，用于传输文件 请求最大超时*/
    public static final int MultipartTimeOut = 50000;

    /*连接最大超时*/
    public static final int ConnectTimeOut = 60;
    /*向服务器写数据时最大超时*/
    public static final int WriteTimeOut = 60;
    /*客户端读取来自服务器数据最大超时*/
    public static final int ReadTimeOut = 60;





}
