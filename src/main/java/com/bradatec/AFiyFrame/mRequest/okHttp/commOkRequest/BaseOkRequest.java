package com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest;

/**
 * Base of the requests that call OkHttp themselves (not through INetUtil), such as
 * {@link Request_OK_UploadFile}.
 */
public abstract class BaseOkRequest {
}
