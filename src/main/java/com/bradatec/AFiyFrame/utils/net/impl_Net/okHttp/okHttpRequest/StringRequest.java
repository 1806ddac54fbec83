/*
 * A request type that adds nothing to BaseOkRequestBody; its constructor only passes the URL and
 * request mode through.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest;

import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest.BaseOkRequestBody;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public class StringRequest extends BaseOkRequestBody
{

    public StringRequest(String url, IRequest.HttpRequestMode requestMode)
    {
        super(url,requestMode);
    }
}
