/*
 * Wraps one Volley request whose result is the raw network response, with a header map and a byte
 * payload that callers fill in. The shorter constructors all funnel into the full one, which
 * stores method, URL, listener and tag and sets the retry policy. Callers then add headers through
 * getHeaders and a body through setPostBody before queuing the request.
 */
package com.chinaums.qmf3g.net.base;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.Timeout;
import com.chinaums.qmf3g.net.volley.AbsVolleyRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.chinaums.qmf3g.net.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理所有网络端请求
 */
public class BaseNetRequst extends AbsVolleyRequest<NetworkResponse> {

    private HashMap<String, String> heads = new HashMap<String, String>();

    private byte[] payload;

    public BaseNetRequst(final int method, String url, int timeOut, int retryCount, RequestTag whoTag, Response.Listener<NetworkResponse> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
        mTag = whoTag;
        mIdentifier = createIdentifier(method, url);
        // A backoff multiplier of 1 doubles the timeout on each retry, e.g. 10000 ms then 20000
        // ms; a retryCount of 0 means a single attempt.
        setRetryPolicy(new DefaultRetryPolicy(timeOut, retryCount, 1F));
        mDefaultTrafficStatsTag = findDefaultTrafficStatsTag(url);
    }

    public BaseNetRequst(int method, String url, RequestTag whoTag, Response.Listener<NetworkResponse> listener) {
        this(method, url, Timeout.NORMAL.getValue(), 0, whoTag, listener);
    }

    public BaseNetRequst(String url, Response.Listener<NetworkResponse> listener) {
        // A null first argument matches only the RequestTag overload, so this yields an untagged
        // POST.
        this(null, url, listener);
    }

    // 方法 1 为 POST
    public BaseNetRequst(RequestTag whoTag, String url, Response.Listener<NetworkResponse> requestCallback) {
        this(1, url, whoTag, requestCallback);
    }

    @Override
    protected com.android.volley.Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return com.android.volley.Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the field itself, so headers put by callers reach the request.
        return heads;
    }

    @Override
    public byte[] getBody() {
        return payload;
    }

    @Override
    public byte[] getPostBody() {
        return payload;
    }

    public void setPostBody(byte[] payload) {
        this.payload = payload;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
