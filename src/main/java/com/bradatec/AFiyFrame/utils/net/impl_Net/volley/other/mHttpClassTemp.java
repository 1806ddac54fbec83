/*
 * Lets adapters read a Volley request's parsed HTTP status code and response headers through one
 * cast.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other;

import com.android.volley.AuthFailureError;

import java.util.Map;

/**
 * Descr: 为了能自定义通过 getStusCode 获得 相应的 httpCode
 */
public interface mHttpClassTemp {
    Map<String, String> getHeaders() throws AuthFailureError;
    int getStusCode();

    Map<String, String> ResponseHeadres();
}
