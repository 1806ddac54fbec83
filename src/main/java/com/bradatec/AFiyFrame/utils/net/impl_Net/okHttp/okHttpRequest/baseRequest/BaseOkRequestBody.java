package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import g.u;
import g.v;
import g.y;
import g.z;

import h.d_2;

import java.io.IOException;
import java.util.Map;

public abstract class BaseOkRequestBody extends z implements IOkRequest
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
    public y getRequestBody()
    {
        y request = null;
        if (getRequestMode() == IRequest.HttpRequestMode.GET)
        {
            y.a_2 b = new y.a_2();
            b.b(getRequestUrl());
            request = b.a();
        }
        else
        {
            y.a_2 b = new y.a_2();
            b.b(getRequestUrl());
            b.a(this);
            request = b.a();
        }
        return request;
    }

    @Override
    public u contentType()
    {
        return v.f;
    }


    @Override
    public void writeTo(d_2 sink) throws IOException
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
