package com.chinaums.qmf3g.net.volley;

import com.android.volley.VolleyError;

/**
 * What the in-house Volley fork adds to com.android.volley.Response: one listener that takes
 * both the parsed response and the error.
 */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {

        void onResponse(T response);

        void onErrorResponse(VolleyError error);
    }
}
