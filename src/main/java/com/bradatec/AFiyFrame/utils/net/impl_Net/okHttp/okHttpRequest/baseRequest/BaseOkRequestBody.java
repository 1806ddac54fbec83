package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.IOException;
import java.util.Map;

public abstract class BaseOkRequestBody extends RequestBody implements IOkRequest
{

    /**
     * Starts at -1, and nothing in this class ever assigns it.
     */
    public int statusCode = -1;

    public IRequest.HttpRequestMode requestMode = null;

    public String url = null;

    /**
     * Stores url and mode exactly as given; null is not checked.
     */
    public BaseOkRequestBody(String url, IRequest.HttpRequestMode requestMode)
    {
        this.url = url;
        this.requestMode = requestMode;
    }

    /**
     * Returns null, so this class supplies no headers.
     */
    @Override
    public Map<String, String> getHeaders()
    {
        return null;
    }

    /**
     * For GET the builder gets only the URL; every other mode also passes this object to b.a
     * before building.
     */
    @Override
    public Request getRequestBody()
    {
        Request request = null;
        if (getRequestMode() == IRequest.HttpRequestMode.GET)
        {
            Request.Builder b = new Request.Builder();
            b.url(getRequestUrl());
            request = b.build();
        }
        else
        {
            Request.Builder b = new Request.Builder();
            b.url(getRequestUrl());
            b.post(this);
            request = b.build();
        }
        return request;
    }

    @Override
    public MediaType contentType()
    {
        return MultipartBody.FORM;
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {

    }

    @Override
    public int getStatusCode()
    {
        return statusCode;
    }

    @Override
    public String getRequestUrl()
    {
        return this.url;
    }

    @Override
    public IRequest.HttpRequestMode getRequestMode()
    {
        return this.requestMode;
    }
}
