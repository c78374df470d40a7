/*
 * Base for Volley requests whose method, url, tag, identifier and traffic-stats tag sit in
 * protected fields that subclasses fill after the no-argument constructor. The overridden getters
 * read those fields, not the values given to Request's constructor. Responses and errors both go
 * to the single mListener, and nothing is delivered while it is null.
 */
package com.chinaums.qmf3g.net.volley;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * What the in-house Volley fork adds to com.android.volley.Request: a no-argument constructor
 * and fields that subclasses set themselves, one listener for response and error, and an
 * identifier made from method and url.
 */
public abstract class AbsVolleyRequest<T> extends Request<T> {

    protected int mMethod;

    protected String mUrl;

    protected Response.Listener<T> mListener;

    protected Object mTag;

    protected String mIdentifier;

    protected int mDefaultTrafficStatsTag;

    protected AbsVolleyRequest() {
        // The -1 and nulls passed up are not what callers see; getMethod, getUrl and the other
        // getters report the subclass fields.
        super(-1, null, null);
    }

    protected static String createIdentifier(int method, String url) {
        return method + ":" + url;
    }

    /**
     * Returns the hash of the url's host, or 0 when the url is null, empty or has no host.
     */
    protected static int findDefaultTrafficStatsTag(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    return host.hashCode();
                }
            }
        }
        return 0;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    @Override
    public int getTrafficStatsTag() {
        return mDefaultTrafficStatsTag;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }
}
