/*
 * Contract for an OkHttp-backed request: its URL, mode, headers and status code, plus
 * getRequestBody, which builds the okhttp3 Request to send.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import okhttp3.Request;

import java.util.Map;

public interface IOkRequest
{
    int getStatusCode();

    String getRequestUrl();

    IRequest.HttpRequestMode getRequestMode();

    Map<String, String> getHeaders();

    Request getRequestBody();
}
