package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import g.a0;

/**
 * 作用:okhttp 基础响应分析父类
 */
public class BaseOkResponse {
    /**
     * Held as given; subclasses parse it on demand.
     */
    public a0 response;
    public BaseOkResponse(a0 response){
        this.response=response;
    }
}
