/*
 * Turns a BaseRequest into a single Volley POST. Empty user fields are filled from UserBasicInfo
 * and the device, the request becomes JSON through one shared Gson, and the reply is decoded as
 * UTF-8 and parsed into the caller's response class. Each send ends in one call to the
 * BaseActionCallback: onSuccess, onError or onTimeout. All sends share one RequestQueue, created
 * lazily on the application context. When showLoading is set, the loading dialog opens before
 * queueing and each listener closes it before calling back.
 */
package com.chinaums.pppay.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.pppay.R;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Sends the payment component's requests to the payment server: the request as JSON in a POST to
 * the address set as "pppay.server.url" (open_config.properties, or a system property of that
 * name), the reply read as JSON into the caller's response class. Results arrive on the main thread.
 */
public class NetManager {

    public static final String SERVER_URL_KEY = "pppay.server.url";

    /**
     * Values are in milliseconds and serve as Volley's timeout with no retry, so NORMAL means a
     * single wait of up to 30000 ms before onTimeout.
     */
    public enum TIMEOUT {
        FAST(10000), NORMAL(30000), SLOW(60000);

        private final int value;

        TIMEOUT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final Gson GSON = new Gson();

    /**
     * Created by the first send and kept for the process, so later sends reuse it whatever Context
     * they pass.
     */
    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Looked up again on every send, so an empty or missing value fails only that request.
     */
    public static String getServerUrl() {
        return OpenConfigManager.getProperty(SERVER_URL_KEY);
    }

    /** Sends with the loading indicator shown until the reply arrives. */
    public static void sendRequest(Context context, BaseRequest request, TIMEOUT timeout,
            Class<? extends BaseResponse> responseClass, BaseActionCallback callback) {
        sendRequest(context, request, timeout, responseClass, callback, true);
    }

    public static void sendRequest(final Context context, BaseRequest request, final TIMEOUT timeout,
            final Class<? extends BaseResponse> responseClass, final BaseActionCallback callback,
            final boolean showLoading) {
        // Only empty fields are filled, so a value the caller set wins; UserBasicInfo fields start
        // as "", which leaves the field empty until they are set.
        if (TextUtils.isEmpty(request.usrsysid)) {
            request.usrsysid = UserBasicInfo.USRSYSID;
        }
        if (TextUtils.isEmpty(request.mobile)) {
            request.mobile = UserBasicInfo.MOBILE;
        }
        if (TextUtils.isEmpty(request.deviceId)) {
            request.deviceId = AppUtil.getDeviceId(context.getApplicationContext());
        }
        final String url = getServerUrl();
        // Returns before the loading dialog is shown, so there is nothing to dismiss; the error
        // carries an empty code and no response.
        if (TextUtils.isEmpty(url)) {
            callback.onError(context, "", context.getString(R.string.pppay_network_error), null);
            return;
        }
        // Serialised now, so changes to request after this call never reach the server; getBody
        // hands back these bytes.
        final byte[] body = GSON.toJson(request).getBytes(StandardCharsets.UTF_8);
        if (showLoading) {
            DialogUtil.showLoading(context, null, false);
        }
        Request<String> volleyRequest = new Request<String>(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showLoading) {
                    DialogUtil.dismissLoading();
                }
                if (error instanceof TimeoutError) {
                    callback.onTimeout(context);
                    return;
                }
                // An error reply whose body parses with a non-empty errCode is passed on with the
                // server's own code and message.
                BaseResponse response = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    response = parse(new String(error.networkResponse.data, StandardCharsets.UTF_8), BaseResponse.class);
                }
                if (response != null && !TextUtils.isEmpty(response.errCode)) {
                    callback.onError(context, response.errCode, response.errInfo, response);
                } else {
                    // Otherwise the code is the HTTP status as text, e.g. 500 gives "500", or ""
                    // when no reply arrived, with the generic network message.
                    String code = error.networkResponse == null ? "" : String.valueOf(error.networkResponse.statusCode);
                    callback.onError(context, code, context.getString(R.string.pppay_network_error), null);
                }
            }
        }) {
            // Volley's base Request keeps no success listener, so this subclass holds one and
            // calls it from deliverResponse.
            private final Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String json) {
                    if (showLoading) {
                        DialogUtil.dismissLoading();
                    }
                    BaseResponse response = parse(json, responseClass);
                    // Text that Gson cannot read is treated as a failure with an empty code, like
                    // a missing server address.
                    if (response == null) {
                        callback.onError(context, "", context.getString(R.string.pppay_network_error), null);
                    } else if (response.isSuccess()) {
                        callback.onSuccess(context, response);
                    } else {
                        callback.onError(context, response.errCode, response.errInfo, response);
                    }
                }
            };

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs off the main thread and always decodes as UTF-8, whatever charset the
                // server declares.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                listener.onResponse(response);
            }
        };
        volleyRequest.setShouldCache(false);
        // Zero retries, so the backoff multiplier has no effect and a timed-out request is not
        // sent twice.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(timeout.getValue(), 0, 1f));
        getQueue(context).add(volleyRequest);
    }

    static <T extends BaseResponse> T parse(String json, Class<T> responseClass) {
        try {
            return GSON.fromJson(json, responseClass);
        } catch (Exception e) {
            return null;
        }
    }
}
