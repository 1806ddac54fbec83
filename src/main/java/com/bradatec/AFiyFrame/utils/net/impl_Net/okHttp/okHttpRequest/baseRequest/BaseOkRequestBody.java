/*
 * Acts both as the OkHttp request body and as the builder of the Request that carries it.
 * getRequestBody makes a body-less GET, or for any other mode posts this object, after which
 * OkHttp calls contentType and writeTo. Those two encode params and files as one
 * multipart/form-data body held in form; with neither, the body is empty. The url and mode come
 * from the constructor, while params, files and headers must be filled before the request is sent.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class BaseOkRequestBody extends RequestBody implements IOkRequest
{

    /**
     * Starts at -1, and getStatusCode returns whatever value is stored here; nothing in this class
     * changes it.
     */
    public int statusCode = -1;

    public IRequest.HttpRequestMode requestMode = null;

    public String url = null;

    /**
     * Form fields and file parts (the body of a POST) and headers, set by INetUtilByOkHttp.
     */
    public Map<String, String> params = null;
    public Map<String, File> files = null;
    public Map<String, String> headers = null;
    private MultipartBody form = null;

    public BaseOkRequestBody(String url, IRequest.HttpRequestMode requestMode)
    {
        this.url = url;
        this.requestMode = requestMode;
    }

    /**
     * The headers sent with the request; null when none were set.
     */
    @Override
    public Map<String, String> getHeaders()
    {
        return headers;
    }

    /**
     * For GET the builder gets only the URL and headers; every other mode also posts this object
     * as the body.
     */
    @Override
    public Request getRequestBody()
    {
        Request request = null;
        // Only GET goes out without a body; every other mode, whatever its name, is sent with
        // OkHttp's POST method and this object as the body.
        if (getRequestMode() == IRequest.HttpRequestMode.GET)
        {
            Request.Builder b = new Request.Builder();
            b.url(getRequestUrl());
            if (headers != null) b.headers(Headers.of(headers));
            request = b.build();
        }
        else
        {
            Request.Builder b = new Request.Builder();
            b.url(getRequestUrl());
            if (headers != null) b.headers(Headers.of(headers));
            b.post(this);
            request = b.build();
        }
        return request;
    }

    @Override
    public MediaType contentType()
    {
        // With no params and no files the type still reports multipart form while writeTo writes
        // zero bytes, so an empty body is sent.
        return hasParams() ? form().contentType() : MultipartBody.FORM;
    }

    private boolean hasParams()
    {
        // A map counts only when it is non-null and non-empty; one file alone is enough.
        return (params != null && !params.isEmpty()) || (files != null && !files.isEmpty());
    }

    /**
     * The params as multipart/form-data, built once so the content type and the body share
     * one boundary.
     */
    private MultipartBody form()
    {
        // Because the result is cached, params or files changed after the first contentType or
        // writeTo call are not sent.
        if (form == null)
        {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            if (files != null)
            {
                for (Map.Entry<String, File> entry : files.entrySet())
                {
                    // Each file part uses the file's own name as its filename and carries no
                    // content type of its own.
                    builder.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(null, entry.getValue()));
                }
            }
            form = builder.build();
        }
        return form;
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        if (hasParams()) form().writeTo(sink);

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
