/*
 * Generic envelope for a network reply. It holds runtime, memory and response id as text, an
 * integer errcode where 0 means success, a message, and the typed results payload. Callers check
 * succeed before reading getResults.
 */
package com.bradatec.AFiyFrame.entity.base;

import java.lang.reflect.Type;

/**
 * 网络请求返回值基类
 */
public class Result_Base<T> extends com.bradatec.AFiyFrame.base.entity.MyBaseEntity {

    /** 本次接口运行时间 */
    public String interface_runtime;
    /** 本次接口运行内存 */
    public String interface_memory;
    /** 本次响应编号 */
    public String response;
    /** 状态码(状态码为0时表示请求成功) */
    public int errcode;
    /** 信息提示 */
    public String errmsg;

    /** 接口相应数据 */
    public T results;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getInterface_memory() {
        return interface_memory;
    }

    public String getInterface_runtime() {
        return interface_runtime;
    }

    public String getResponse() {
        return response;
    }

    public T getResults() {
        return results;
    }

    public boolean succeed() {
        // Any non-zero errcode, negative ones included, counts as failure. A reply that lacks
        // errcode leaves the int at its default 0, so it reads as success.
        return errcode == 0;
    }

    /**
     * 获取类型
     */
    public Type getType() {

        // getClass returns a raw Class, so the actual type argument for T is not part of the
        // returned Type.
        Type type = getClass();
        return type;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setInterface_memory(String interface_memory) {
        this.interface_memory = interface_memory;
    }

    public void setInterface_runtime(String interface_runtime) {
        this.interface_runtime = interface_runtime;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResults(T results) {
        this.results = results;
    }
}
