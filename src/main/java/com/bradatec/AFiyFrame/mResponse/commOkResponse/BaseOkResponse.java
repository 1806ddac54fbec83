/*
 * Holds the OkHttp response that subclasses parse their results from.
 */
package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import okhttp3.Response;

/**
 * 作用:okhttp 基础响应分析父类
 */
public class BaseOkResponse {
    public Response response;
    public BaseOkResponse(Response response){
        this.response=response;
    }
}
