/*
 * Runs the SDK's HTTP calls to the open gateway on a thread pool and hands every outcome to the
 * caller's ResponseCallback through a Handler on the main looper. A request goes send, then
 * sendInSession, then the HTTP post. sendInSession opens a session with handshake when none is
 * stored, encrypts the body with the session's seed and id, and decrypts only 200 replies; a 406
 * reply drops the stored session and retries once. The session lives in one static field shared by
 * all requests and also set by getSessionInfo, so later requests reuse a session opened there.
 * Exceptions on the worker thread become onTimeout or onNetError.
 */
package com.chinaums.opensdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.manager.ClientInfo;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.manager.OpenEnvManager;
import com.chinaums.opensdk.net.action.model.ActionCode;
import com.chinaums.opensdk.net.action.model.SessionInfo;
import com.chinaums.opensdk.net.base.APIPortalRequest;
import com.chinaums.opensdk.net.base.BaseRequest;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.ResponseCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.OpenSDKCrypto;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The open SDK's connection to the gateway at bcs.open.url: opens sessions
 * (POST /v1/session/handshake, plain JSON answered with sessionId and seed) and sends
 * {appId, bizData, envData} bodies encrypted with OpenSDKCrypto under the session, with the
 * header X-Session-ID. A 200 reply is decrypted; any other status is read as plain JSON.
 * Callbacks run on the main thread.
 */
public final class UmsConnection {

    static final String SESSION_HEADER = "X-Session-ID";

    /**
     * Unbounded pool: each request gets a worker thread, reusing idle ones, so the blocking HTTP
     * calls never run on the caller's thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Created on first use by post(Runnable) and kept for the life of the process.
     */
    private static Handler mainHandler;

    /** The session of doServerRequest; null until the first handshake. */
    private static volatile SessionInfo session;

    private UmsConnection() {
    }

    /** A finished HTTP exchange. */
    static final class Reply {
        int status;
        /**
         * Raw reply bytes. After sendInSession this is the decrypted plain text when the status is
         * 200, and otherwise the bytes as received, which may be empty.
         */
        byte[] body;
    }

    /**
     * Opens a new session. The answer comes only through the callback (on the main thread); the
     * SessionInfo returned at once is empty.
     */
    public static <T extends SessionInfo.SessionInfoResponse> SessionInfo getSessionInfo(
            final Context context, final Class<T> responseClass, final Timeout timeout,
            final ResponseCallback callback) {
        // The handshake runs on a worker thread; on success it also stores the new session in the
        // shared field, so doServerRequest uses it.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T response = handshake(responseClass, timeout);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // An error reported in the body goes to onError with the parsed
                            // response, and no session is stored.
                            if (response.hasError()) {
                                callback.onError(context, response.getErrorCode(),
                                        response.getErrorMsg(), response);
                            } else {
                                callback.onSuccess(context, response);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverFailure(context, e, callback);
                }
            }
        });
        return new SessionInfo();
    }

    public static void doServerRequest(Context context, BaseRequest request, Timeout timeout,
            Class<? extends BaseResponse> responseClass, boolean showLoading,
            ResponseCallback callback) {
        // The whole request, converted to JSON, becomes bizData; no appId or backend environment
        // is sent, and the path comes from the request's action code.
        send(context, request.getActionCode(), null, null, JsonUtils.convert2Json(request), timeout,
                responseClass, callback);
    }

    public static void doServerRequest(Context context, String actionCode, String appId,
            JSONObject bizData, Timeout timeout, Class<? extends BaseResponse> responseClass,
            Object dialogManager, ResponseCallback callback) {
        // actionCode may be a bare action, which send prefixes with the version, or a full path
        // starting with '/'.
        send(context, actionCode, appId, null, bizData, timeout, responseClass, callback);
    }

    public static void doServerRequest(Context context, String uri, String appId,
            String backendEnvironment, JSONObject bizData, Timeout timeout,
            Class<? extends BaseResponse> responseClass, Object dialogManager,
            ResponseCallback callback) {
        send(context, uri, appId, backendEnvironment, bizData, timeout, responseClass, callback);
    }

    private static void send(final Context context, String action, String appId,
            String backendEnvironment, JSONObject bizData, final Timeout timeout,
            final Class<? extends BaseResponse> responseClass, final ResponseCallback callback) {
        // A leading slash marks a full path. Otherwise the V1 version is put in front, so
        // "trans/pay" becomes "/" + V1 + "/trans/pay".
        final String path = action.startsWith("/") ? action
                : "/" + ActionCode.ActionVersion.V1 + "/" + action;
        APIPortalRequest portalRequest = new APIPortalRequest();
        portalRequest.setAppId(appId);
        portalRequest.setBizData(bizData);
        portalRequest.setEnvData(null, backendEnvironment);
        // The plain body is built once on the caller's thread, so a retry after 406 sends the same
        // bytes, encrypted under the new session.
        final byte[] plain = portalRequest.toJsonString().getBytes(StandardCharsets.UTF_8);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Reply reply = sendInSession(path, plain, timeout);
                    // Only one retry is made: a second 406 falls through to deliver, which reports
                    // it through onNetError.
                    if (reply.status == 406) {
                        // the gateway no longer knows the session: open a new one and send again
                        session = null;
                        reply = sendInSession(path, plain, timeout);
                    }
                    deliver(context, reply, responseClass, callback);
                } catch (Exception e) {
                    deliverFailure(context, e, callback);
                }
            }
        });
    }

    private static Reply sendInSession(String path, byte[] plain, Timeout timeout)
            throws Exception {
        // Read once into a local, so encryption, header and decryption all use the same session
        // even if another thread replaces the field meanwhile.
        SessionInfo current = session;
        if (current == null) {
            // Concurrent requests that both find no session each open one. Each request uses its
            // own session, and the field keeps whichever handshake finished last.
            SessionInfo.SessionInfoResponse response =
                    handshake(SessionInfo.SessionInfoResponse.class, timeout);
            if (response.hasError()) {
                // This exception, like any other here, becomes an onNetError with code -1 through
                // deliverFailure.
                throw new IllegalStateException(response.getErrorMsg());
            }
            current = new SessionInfo();
            current.sessionId = response.sessionId;
            current.seed = response.seed;
        }
        Reply reply = post(path, OpenSDKCrypto.encrypt(current.seed, current.sessionId, plain),
                current.sessionId, timeout);
        // Non-200 bodies are left as received, because deliver reads them as plain JSON.
        if (reply.status == HttpURLConnection.HTTP_OK) {
            reply.body = OpenSDKCrypto.decrypt(current.seed, current.sessionId, reply.body);
        }
        return reply;
    }

    private static <T extends SessionInfo.SessionInfoResponse> T handshake(Class<T> responseClass,
            Timeout timeout) throws Exception {
        // The handshake body is plain JSON holding the client's id, type and version when the
        // environment provides them, and otherwise an empty object; it is sent without the session
        // header.
        JSONObject body = new JSONObject();
        ClientInfo clientInfo = OpenEnvManager.getClientInfo();
        if (clientInfo != null) {
            JSONObject info = new JSONObject();
            info.put("clientId", clientInfo.getClientId());
            info.put("clientType", clientInfo.getClientType());
            info.put("clientVersion", clientInfo.getClientVersion());
            body.put("clientInfo", info);
        }
        Reply reply = post("/" + ActionCode.ActionVersion.V1 + "/"
                + ActionCode.ActionUri.SESSION_HANDSHAKE,
                body.toJSONString().getBytes(StandardCharsets.UTF_8), null, timeout);
        T response = BaseResponse.fromJsonString(
                new String(reply.body, StandardCharsets.UTF_8), responseClass);
        // A non-200 status whose body reports no error gets the status copied into errCode, so 502
        // becomes "502".
        if (reply.status != HttpURLConnection.HTTP_OK && !response.hasError()) {
            response.errCode = String.valueOf(reply.status);
        }
        // Only a handshake without error replaces the shared session; a failed one leaves the
        // previous value in place.
        if (!response.hasError()) {
            SessionInfo info = new SessionInfo();
            info.sessionId = response.sessionId;
            info.seed = response.seed;
            session = info;
        }
        return response;
    }

    private static Reply post(String path, byte[] body, String sessionId, Timeout timeout)
            throws Exception {
        // The base address comes from the bcs.open.url setting, and every path passed in starts
        // with '/'.
        URL url = new URL(OpenConfigManager.getProperty("bcs.open.url") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // The same Timeout value bounds both the connect and each read. Either one expiring
            // throws SocketTimeoutException, which deliverFailure turns into onTimeout.
            connection.setConnectTimeout(timeout.getValue());
            connection.setReadTimeout(timeout.getValue());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (sessionId != null) {
                connection.setRequestProperty(SESSION_HEADER, sessionId);
            }
            String userAgent = OpenEnvManager.getNetUserAgent();
            if (userAgent != null && userAgent.length() > 0) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            Reply reply = new Reply();
            reply.status = connection.getResponseCode();
            // For status 400 and above the body is in the error stream, which can be null; the
            // body is then empty.
            InputStream in = reply.status < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // Stops when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
            }
            reply.body = data.toByteArray();
            return reply;
        } finally {
            // Disconnect runs even when writing or reading throws, and the exception still reaches
            // the worker's catch.
            connection.disconnect();
        }
    }

    private static void deliver(final Context context, final Reply reply,
            final Class<? extends BaseResponse> responseClass, final ResponseCallback callback) {
        // The body is decoded on the worker thread; the JSON is parsed on the main thread inside
        // the posted runnable.
        final String json = new String(reply.body, StandardCharsets.UTF_8);
        post(new Runnable() {
            @Override
            public void run() {
                if (reply.status == HttpURLConnection.HTTP_OK) {
                    BaseResponse response = BaseResponse.fromJsonString(json, responseClass);
                    if (response.hasError()) {
                        callback.onError(context, response.getErrorCode(), response.getErrorMsg(),
                                response);
                    } else {
                        callback.onSuccess(context, response);
                    }
                } else {
                    // Non-200 replies, including a 406 after the retry, go to onNetError with the
                    // parsed errCode and errInfo (or the communication error message when there is
                    // none) and the HTTP status.
                    NormalBaseResponse error = BaseResponse.fromJsonString(json,
                            NormalBaseResponse.class);
                    callback.onNetError(context, error == null ? null : error.errCode,
                            error == null || error.errInfo == null
                                    ? OpenConst.Message.COMUNICATION_EORROR : error.errInfo,
                            reply.status);
                }
            }
        });
    }

    private static void deliverFailure(final Context context, final Exception e,
            final ResponseCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // Timeouts get their own callback. Any other exception, such as an IO error or a
                // failed handshake, is reported with code -1 and status -1.
                if (e instanceof SocketTimeoutException) {
                    callback.onTimeout(context);
                } else {
                    callback.onNetError(context, "-1", OpenConst.Message.COMUNICATION_EORROR, -1);
                }
            }
        });
    }

    /**
     * Synchronized so that worker threads arriving together create only one Handler. It takes a
     * Runnable and is separate from the HTTP post method of the same name.
     */
    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
