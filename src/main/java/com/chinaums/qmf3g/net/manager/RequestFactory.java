/*
 * Sends app requests to the backend over an encrypted session and turns network results into
 * IRequestCallback calls. addRequest is the entry point: when no session id is held, it fetches
 * one together with a key seed. It then calls startRequst, which wraps the request in a portal
 * envelope, encrypts it according to the request's EncryType and hands it to RequestConnection
 * with a listener. sessionId and SEED are shared static state, read and written as a pair under
 * SESSION_LOCK. An HTTP 406 clears the session and resends the request once. A separate handshake
 * path sends the seed RSA-encrypted, checks the returned session id and then resumes the request;
 * LOCK_RUNNING and LOCK_WAIT serialise it.
 */
package com.chinaums.qmf3g.net.manager;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.cons.OpenConst.Message;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.model.SessionInfo;
import com.chinaums.opensdk.net.action.model.SessionInfo.SessionInfoResponse;
import com.chinaums.opensdk.net.base.APIPortalRequest;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.DefaultResponseCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.OpenSDKCrypto;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalAllianceRequest;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.Timeout;
import com.chinaums.qmf3g.net.action.AutoLoginAction.AutoLoginRequest;
import com.chinaums.qmf3g.net.action.HandshakeAction.HandshakeRequest;
import com.chinaums.qmf3g.net.action.HandshakeAction.HandshakeResponse;
import com.chinaums.qmf3g.net.action.LoginAction.LoginRequest;
import com.chinaums.qmf3g.net.action.model.ClientInfoBean;
import com.chinaums.qmf3g.net.base.BaseNetResponse;
import com.chinaums.qmf3g.net.base.ILoadingViewCallBack;
import com.chinaums.qmf3g.net.base.INetRequestCallback;
import com.chinaums.qmf3g.net.base.IRequest;
import com.chinaums.qmf3g.net.base.IRequest.EncryType;
import com.chinaums.qmf3g.net.base.IRequestCallback;
import com.chinaums.qmf3g.session.LoginManager;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 请求分发-这里根据当前请求是否需要加密,进行分发，如果需要加密，则需要先跟后台建立安全连接
 */
public class RequestFactory {

    /**
     * Header name used both to send the current session id in getHeads and to read the session id
     * from the handshake response.
     */
    private static final String X_SESSION_ID = "X-Session-ID";

    /**
     * 62-character alphabet from which newSeed picks each character of a local seed.
     */
    private static final char[] SEED_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    /**
     * Starts as 32 random characters and is sent as keySeed in the handshake. It is replaced by
     * the seed from the server when session info arrives, so it always pairs with the current
     * sessionId.
     */
    static String SEED = newSeed(32);

    /**
     * Fills an array of the given length, picking each character uniformly with
     * SecureRandom.nextInt(62). For example, 32 gives a 32-character string and 0 gives an empty
     * one.
     */
    private static String newSeed(int length) {
        SecureRandom random = new SecureRandom();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = SEED_CHARS[random.nextInt(SEED_CHARS.length)];
        }
        return new String(chars);
    }

    /**
     * Null means no session is held. isSecureConnected tests for null, addRequest fetches a new
     * session when it is null, and a 406 retry sets it back to null.
     */
    public static String sessionId = null;

    /**
     * Holds the value returned by getSessionInfo; its sessionId and seed are copied into the
     * static pair.
     */
    private static SessionInfo sessionInfo = new SessionInfo();

    /**
     * Guards sessionId and SEED so that they are always read and written as a pair.
     */
    private static final Object SESSION_LOCK = new Object();

    /**
     * Requests already sent again once with a fresh session after HTTP 406.
     */
    private static final Set<IRequest> sessionRenewed = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<IRequest, Boolean>()));

    /**
     * Allows one resend per request object. On the first 406, add returns true, sessionId is
     * cleared and addRequest runs again with 0 retries, which fetches a fresh session. On a second
     * 406 for the same object, add returns false, the mark is removed and the error goes to the
     * caller, so a later 406 on that object would resend again. The identity-based set tracks two
     * equal but distinct request objects separately.
     */
    private void retryWithNewSession(IRequest request, String appId, int method, RequestTag tag,
            IRequestCallback callback, BaseNetResponse response) {
        if (sessionRenewed.add(request)) {
            // Clearing the id sends addRequest down its session-fetch branch.
            sessionId = null;
            addRequest(request, appId, method, 0, tag, callback);
        } else {
            // Removing the mark keeps the set from holding the request after its final error is
            // delivered.
            sessionRenewed.remove(request);
            doErrorBack(callback, response, tag);
        }
    }

    /**
     * 保证当前只有一个安全连接请求进行
     */
    final static Object LOCK_RUNNING = new Object();
    /**
     * 在安全请求未建立起之前，将进入等待
     */
    final static Object LOCK_WAIT = new Object();

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static RequestFactory instance = null;

    private RequestConnection connection = null;

    private RequestFactory() {
        // Transport that queues the actual HTTP requests and invokes the listeners built here.
        connection = RequestConnection.getInstance();
    }

    /**
     * 唤醒等待安全连接建立的线程
     */
    final void changeNeedEstablishSecureConnectionUnlock() {
        // notifyAll requires the LOCK_WAIT monitor. It wakes the handshake thread, which would
        // otherwise wait the full 30 seconds.
        synchronized (LOCK_WAIT) {
            LOCK_WAIT.notifyAll();
        }
    }

    /**
     * Listener for ordinary requests. Every final outcome removes the request from sessionRenewed,
     * so the one-resend mark never outlives the request. The only exception is a 406, which passes
     * through retryWithNewSession.
     */
    private INetRequestCallback createListener(final IRequest request, final String appId,
            final int method, final int retries, final RequestTag tag,
            final IRequestCallback callback) {
        return new INetRequestCallback() {

            @Override
            public void onError(BaseNetResponse response) {

                // HTTP 406 drops the session and re-enters addRequest with retries 0. A fresh
                // session is fetched and the request is sent again once.
                if (response.status == 406) {
                    retryWithNewSession(request, appId, method, tag, callback, response);
                } else {
                    sessionRenewed.remove(request);
                    doErrorBack(callback, response, tag);
                }
            }

            @Override
            public void onSuccess(BaseNetResponse response) {
                // A response delivered as success can still carry an error status, so hasError
                // decides whether it is handled like onError.
                if (response.hasError()) {
                    if (response.status == 406) {
                        retryWithNewSession(request, appId, method, tag, callback, response);
                    } else {
                        sessionRenewed.remove(request);
                        doErrorBack(callback, response, tag);
                    }
                } else {
                    sessionRenewed.remove(request);
                    // When there is no callback or the tag is canceled, the result is dropped
                    // without any callback.
                    if (callback != null && !isCanceled(tag)) {
                        doSuccessBack(callback, response, tag);
                    }
                }
            }

            @Override
            public void onTimeOut(BaseNetResponse response) {
                sessionRenewed.remove(request);
                // A timeout is never retried; it clears the resend mark and reports through
                // doTimeOutBack.
                doTimeOutBack(callback, response, tag);
            }

        };
    }

    /**
     * 把报文内容解析出来,生成NormalBaseResponse对象
     * 
     * @param json json字符串
     * @param statusCode 错误码
     * @param statusInfo 错误描述
     */
    private NormalBaseResponse createResponse(String statusCode, String statusInfo, String json) {

        // Parses the body when it is non-empty. An empty or unparsable body falls back to a blank
        // response, so the result is never null.
        NormalBaseResponse baseResponse = null;
        if (!TextUtils.isEmpty(json)) {
            baseResponse = NormalBaseResponse.fromJsonString(json, NormalBaseResponse.class);
        }
        if (baseResponse == null) {
            baseResponse = new NormalBaseResponse();
        }
        // These are set after parsing, so the caller's code and info replace any statusCode or
        // statusInfo fields in the JSON.
        baseResponse.statusCode = statusCode;
        baseResponse.statusInfo = statusInfo;
        return baseResponse;
    }

    private INetRequestCallback createSecureListener(final IRequest request, final String appId,
            final int method, final int retries, final RequestTag tag,
            final IRequestCallback callback) {

        // Listener for the handshake. Every path ends by calling
        // changeNeedEstablishSecureConnectionUnlock, which releases the thread waiting on
        // LOCK_WAIT.
        return new INetRequestCallback() {

            @Override
            public void onError(BaseNetResponse response) {
                changeNeedEstablishSecureConnectionUnlock();
                doSecureError(callback, response, tag);
            }

            @Override
            public void onSuccess(BaseNetResponse response) {

                // The id comes from the header first because decrypt uses it, together with SEED,
                // as key material for the body.
                sessionId = response.headers.get(X_SESSION_ID);
                // An empty header is normalised to null so that isSecureConnected stays false.
                if (TextUtils.isEmpty(sessionId)) {
                    sessionId = null;
                    BaseNetResponse errorResponse = getErrorResponse("无法建立安全连接");
                    doSecureError(callback, errorResponse, tag);
                } else {

                    try {
                        // Decrypts with the seed sent in the handshake and the id just received.
                        // new String uses the platform default charset here.
                        String responseStr = new String(decrypt(response.payload));

                        HandshakeResponse handshakeResponse = GsonHolder.GSON.fromJson(responseStr,
                                HandshakeResponse.class);

                        // The id inside the decrypted body must match the header. On a mismatch
                        // the id is cleared, so no session is kept.
                        if (sessionId.equals(handshakeResponse.sessionId)) {
                            // A logged-in user who can auto-login is logged in again before the
                            // request is resent. Login requests themselves are excluded, so they
                            // go straight to addRequest instead of starting another auto-login.
                            if (LoginManager.canAutoLogin() && LoginManager.isLoggedIn()
                                    && !(request instanceof AutoLoginRequest)
                                    && !(request instanceof LoginRequest)) {
                                toAutoLogin(request, appId, method, retries, tag, callback);
                            } else {
                                addRequest(request, appId, method, retries, tag, callback);
                            }
                        } else {
                            sessionId = null;
                            BaseNetResponse errorResponse = getErrorResponse("sessionId非法(sessionId伪造)");
                            doSecureError(callback, errorResponse, tag);
                        }
                    } catch (Exception e) {
                        // Covers both decryption and JSON failures and reports them through
                        // doSecureError.
                        BaseNetResponse errorResponse = getErrorResponse("解析报文失败,无法建立安全连接");
                        doSecureError(callback, errorResponse, tag);
                    }
                }
                changeNeedEstablishSecureConnectionUnlock();
            }

            @Override
            public void onTimeOut(BaseNetResponse response) {
                changeNeedEstablishSecureConnectionUnlock();
                doSecureTimeOut(callback, response, tag);
            }
        };
    }

    /**
     * Locked so that SEED and sessionId are read as a pair while a session fetch may be replacing
     * both.
     */
    final byte[] decrypt(byte[] encryptBytes) {
        synchronized (SESSION_LOCK) {
            return OpenSDKCrypto.decrypt(SEED, sessionId, encryptBytes);
        }
    }

    /**
     * Turns a failure into a NormalBaseResponse. If the payload decodes to an empty string, the
     * code is -1 with the communication-error message. Otherwise the HTTP status and "请求失败" are
     * used, and the parsed body supplies the error code and info. Example: status 500 with a body
     * that has no error code yields errorCode "500".
     */
    final void doErrorBack(final IRequestCallback callback, BaseNetResponse response,
            final RequestTag tag) {
        if (callback != null && !isCanceled(tag)) {
            if (callback instanceof ILoadingViewCallBack) {
                ((ILoadingViewCallBack) callback).dismissLoading();
            }
            String json = null;
            try {
                if (response != null && response.payload != null) {
                    json = new String(response.payload, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.debug("createListener,errorJson:" + json);
            NormalBaseResponse errorResponse = null;
            if (TextUtils.isEmpty(json)) {
                String info = Message.COMUNICATION_EORROR;
                errorResponse = createResponse(String.valueOf(-1), info, json);
            } else {
                errorResponse = createResponse(String.valueOf(response.status), "请求失败", json);
            }

            String errorCode = errorResponse.getErrorCode();
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = "" + response.status;
            }
            callback.onError(errorResponse, errorCode, errorResponse.getErrorInfo());
        }
    }

    /**
     * While logged in, a handshake failure goes to LoginManager and the callback gets no call;
     * otherwise it is reported like an ordinary error.
     */
    final void doSecureError(final IRequestCallback callback, BaseNetResponse response,
            final RequestTag tag) {

        if (LoginManager.isLoggedIn()) {
            LoginManager.onSecureConnectionFailed();
        } else {
            doErrorBack(callback, response, tag);
        }
    }

    /**
     * Same split as doSecureError, but for a handshake timeout.
     */
    final void doSecureTimeOut(final IRequestCallback callback, BaseNetResponse response,
            final RequestTag tag) {

        if (LoginManager.isLoggedIn()) {
            LoginManager.onSecureConnectionFailed();
        } else {
            doTimeOutBack(callback, response, tag);
        }
    }

    /**
     * The caller checks the callback and cancellation before this runs. A decryption failure is
     * reported as "无法解密报文" with a null tag, so no cancel check applies to it.
     */
    final void doSuccessBack(final IRequestCallback callback, BaseNetResponse response,
            final RequestTag tag) {

        if (callback instanceof ILoadingViewCallBack) {
            ((ILoadingViewCallBack) callback).dismissLoading();
        }
        try {
            String json = null;
            try {
                json = new String(decrypt(response.payload), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                BaseNetResponse errorResponse = getErrorResponse("无法解密报文");
                doErrorBack(callback, errorResponse, null);
                return;
            }
            Logger.debug("createListener,json:" + json);
            // The HTTP status and "成功" are only defaults. The decrypted body's own error fields
            // decide whether onError or onSuccess is called.
            NormalBaseResponse baseResponse = createResponse(String.valueOf(response.status), "成功",
                    json);
            // 判断是否基础错误
            if (baseResponse.hasError()) {
                callback.onError(baseResponse, baseResponse.getErrorCode(),
                        baseResponse.getErrorInfo());
            } else {
                callback.onSuccess(baseResponse);
            }
        } catch (Exception e) {
            // Exceptions thrown here, including those from the caller's callback, are logged and
            // not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Reads nothing from the response argument, so addRequest can pass null. The callback always
     * gets code -1, an empty error code and the timeout message.
     */
    final void doTimeOutBack(final IRequestCallback callback, BaseNetResponse response,
            final RequestTag tag) {
        if (callback != null && !isCanceled(tag)) {
            if (callback instanceof ILoadingViewCallBack) {
                ((ILoadingViewCallBack) callback).dismissLoading();
            }
            String info = Message.CONNECT_TIMEOUT;
            NormalBaseResponse errorResponse = createResponse(String.valueOf(-1), info, "");
            callback.onTimeOut(errorResponse, "", Message.CONNECT_TIMEOUT);
        }
    }

    /**
     * Takes no lock itself; startRequst reaches it through getBody inside SESSION_LOCK.
     */
    private byte[] encrypt(byte[] body) {
        return OpenSDKCrypto.encrypt(SEED, sessionId, body);
    }

    /**
     * 使用RSA公钥加密
     */
    private byte[] encryptWithRSA(String json) {

        String modulus = OpenConfigManager.getProperty("bcs.open.pk_mod");
        return OpenSDKCrypto.encryptKeyStr(json, modulus,
                OpenConfigManager.getProperty("bcs.open.pk_exp"), modulus.length() * 4);
    }

    /**
     * 建立安全连接 并开始请求
     */
    private void establishSecureConnectionAndContinueRequest(final IRequest request,
            final String appId, final int method, final int retries, final RequestTag tag,
            final IRequestCallback callback) {

        // Runs on its own thread because it blocks for up to 30 seconds on LOCK_WAIT.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Lets only one handshake run at a time. Later callers block here until the
                // current holder finishes its wait.
                synchronized (LOCK_RUNNING) {
                    // Another thread may have set up the session while this one was blocked, so
                    // the request is sent directly.
                    if (isSecureConnected()) {
                        changeNeedEstablishSecureConnectionUnlock();
                        addRequest(request, appId, method, retries, tag, callback);
                    } else {

                        try {
                            // For a canceled tag, the handshake still runs without a request or
                            // callback. The session is set up, but no business request follows,
                            // because addRequest returns early on a null request.
                            if (isCanceled(tag)) {
                                startSecureRequst(null, appId, method, retries, null, null);
                            } else {
                                startSecureRequst(request, appId, method, retries, tag, callback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Releases any waiter and leaves without waiting when the handshake
                            // could not even be queued.
                            changeNeedEstablishSecureConnectionUnlock();
                            return;
                        }
                    }

                    // Waits at most 30000 ms for the handshake listener to notify. Because
                    // LOCK_RUNNING is still held, the next handshake cannot start until then; an
                    // interrupt ends the wait early.
                    try {
                        synchronized (LOCK_WAIT) {
                            LOCK_WAIT.wait(30000);
                        }
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Builds the portal envelope. appId is set only for NormalAllianceRequest. The request JSON is
     * reparsed as business data, and the environment map is combined with the configured backend
     * environment. The whole envelope is then encrypted according to the request's type.
     */
    private byte[] getBody(IRequest request, String appId) throws UnsupportedEncodingException {
        APIPortalRequest portalRequest = new APIPortalRequest();
        if (request instanceof NormalAllianceRequest) {
            portalRequest.setAppId(appId);

        }
        portalRequest.setBizData(JsonUtils.convert2Json(GsonHolder.GSON.fromJson(request.getJson(),
                JsonObject.class)));
        portalRequest.setEnvData(JsonUtils.convert2Json(request.getEnvMap()),
                QmfCommonUtils.getBackendEnvironment(QmfCommonUtils.environment));
        return getPayload(portalRequest.toJsonString(), request.getEncryType());
    }

    /**
     * Status -1 marks a locally generated error. The message bytes become the payload, which
     * doErrorBack then parses as the error body.
     */
    final BaseNetResponse getErrorResponse(String errorInfo) {
        BaseNetResponse errorResponse = new BaseNetResponse();
        errorResponse.payload = errorInfo.getBytes();
        errorResponse.status = -1;
        return errorResponse;
    }

    /**
     * The header is included even when sessionId is null.
     */
    private HashMap<String, String> getHeads() {
        HashMap<String, String> heads = new HashMap<String, String>();
        heads.put(X_SESSION_ID, sessionId);
        return heads;
    }

    /**
     * Creates the single instance on first use and returns the same object afterwards.
     */
    public static RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }

        return instance;
    }

    /**
     * NORMAL uses the session's symmetric key (SEED plus sessionId), RSA uses the configured
     * public key, and any other type sends plain UTF-8 bytes.
     */
    private byte[] getPayload(String requestJson, EncryType encryType)
            throws UnsupportedEncodingException {
        byte[] body;
        if (encryType.equals(EncryType.NORMAL)) {
            body = encrypt(requestJson.getBytes("UTF-8"));
        } else if (encryType.equals(EncryType.RSA)) {
            body = encryptWithRSA(requestJson);
        } else {
            body = requestJson.getBytes("UTF-8");
        }
        return body;
    }

    /**
     * The action path is appended directly to the configured base URL, with no separator added.
     */
    private String getRequestURL(String actionUrl) {
        return OpenConfigManager.getProperty("bcs.open.url") + actionUrl;
    }

    /**
     * Appends clientId, clientVersion and clientType as query parameters, without URL-encoding,
     * producing base+code?clientId=…&clientVersion=…&clientType=….
     */
    private String getSecureURL(String actionCode, ClientInfoBean clientInfo) {
        StringBuilder url = new StringBuilder(getRequestURL(actionCode));
        url.append("?clientId=").append(clientInfo.clientId).append("&clientVersion=")
                .append(clientInfo.clientVersion).append("&clientType=")
                .append(clientInfo.clientType);
        return url.toString();
    }

    /**
     * A null tag is never treated as canceled.
     */
    final boolean isCanceled(RequestTag tag) {
        return tag != null && tag.isCanceled();
    }

    final boolean isSecureConnected() {
        return sessionId != null;
    }

    /**
     * The body and headers are built in one SESSION_LOCK block, so the encryption key and the
     * X-Session-ID header always come from the same session.
     */
    final void startRequst(IRequest request, String appId, int method, int retries,
            RequestTag tag, IRequestCallback callback) throws UnsupportedEncodingException {
        String actionUrl = getRequestURL(request.getActionCode());
        byte[] body;
        HashMap<String, String> headers;
        synchronized (SESSION_LOCK) {
            body = getBody(request, appId);
            headers = getHeads();
        }

        Logger.debug("startRequst,url:" + actionUrl);
        Logger.debug("startRequst,json:" + request.getJson());
        Logger.debug("startRequst,env json:" + request.getEnvJson());

        INetRequestCallback listener = createListener(request, appId, method, retries, tag,
                callback);
        connection.addRequest(actionUrl, method, body, headers, retries, request.getTimeOut()
                .getValue(), listener, tag);

    }

    final void startSecureRequst(IRequest request, String appId, int method, int retries,
            RequestTag tag, IRequestCallback callback) {

        // The handshake carries the current SEED, encrypted with RSA. It is always posted with no
        // headers, since no session id exists yet.
        HandshakeRequest secureBaseRequest = new HandshakeRequest();

        ClientInfoBean clientInfo = secureBaseRequest.clientInfo;
        secureBaseRequest.keySeed = SEED;
        String actionUrl = getSecureURL(secureBaseRequest.getActionCode(), clientInfo);
        byte[] body = encryptWithRSA(secureBaseRequest.getJson());

        INetRequestCallback listener = createSecureListener(request, appId, method, retries, tag,
                callback);
        // A null request, used for a canceled tag, falls back to the NORMAL timeout.
        int timeOut = request == null ? Timeout.NORMAL.getValue() : request.getTimeOut().getValue();

        connection.addRequest(actionUrl, RequestConnection.POST, body, null, retries, timeOut,
                listener, tag);
    }

    /**
     * Runs the auto-login and resends the original request only if it succeeds and the tag is not
     * canceled. Login errors and timeouts are forwarded to the callback as they are, without a
     * cancel check or dismissLoading.
     */
    final void toAutoLogin(final IRequest request, final String appId, final int method,
            final int retries, final RequestTag tag, final IRequestCallback callback) {
        LoginManager.autoLogin(null, new IRequestCallback() {

            @Override
            public void onError(com.chinaums.qmf3g.net.base.BaseResponse t, String errorCode,
                    String errorInfo) {
                if (callback != null) {
                    callback.onError(t, errorCode, errorInfo);
                }

            }

            @Override
            public void onSuccess(com.chinaums.qmf3g.net.base.BaseResponse t) {
                if (!isCanceled(tag)) {
                    addRequest(request, appId, method, retries, tag, callback);
                }
            }

            @Override
            public void onTimeOut(com.chinaums.qmf3g.net.base.BaseResponse t, String errorCode,
                    String errorInfo) {
                if (callback != null) {
                    callback.onTimeOut(t, errorCode, errorInfo);
                }
            }
        });
    }

    /**
     * The retries argument is not passed on; addRequest always receives 0.
     */
    public void addGetRequest(IRequest request, String appId, int retries, RequestTag tag,
            IRequestCallback callback) {
        addRequest(request, appId, RequestConnection.GET, 0, tag, callback);
    }

    public void addGetRequest(IRequest request, String appId, RequestTag tag, IRequestCallback listener) {
        addGetRequest(request, appId, 0, tag, listener);
    }

    public void addPostRequest(IRequest request, String appId, RequestTag tag,
            IRequestCallback callback) {
        addRequest(request, appId, RequestConnection.POST, 0, tag, callback);
    }

    /**
     * Main entry point. It shows loading, then either fetches a session and sends, or sends at
     * once when a session is held. Any exception thrown on the way is reported as "系统内部错误".
     */
    public void addRequest(final IRequest request, final String appId, final int method,
            final int retries, final RequestTag tag, final IRequestCallback callback) {

        try {
            if (callback instanceof ILoadingViewCallBack) {
                ((ILoadingViewCallBack) callback).showLoading();
            }

                // This branch also runs after a 406 has cleared the id, which makes a resend use a
                // fresh session.
                if (sessionId == null) {
                    sessionInfo = UmsConnection.getSessionInfo(MyApplication.getAppContext(),
                            SessionInfoResponse.class, com.chinaums.opensdk.net.Timeout.FAST,
                            new DefaultResponseCallback() {

                                @Override
                                public void onError(Context t, String errorCode, String errorInfo,
                                        BaseResponse response) {
                                    doErrorBack(callback, getErrorResponse(errorInfo), tag);
                                }

                                @Override
                                public void onNetError(Context t, String errorCode,
                                        String errorInfo, int status) {
                                    doErrorBack(callback, getErrorResponse(errorInfo), tag);
                                }

                                @Override
                                public void onSuccess(Context t, BaseResponse response) {
                                    // The cast relies on getSessionInfo being asked for
                                    // SessionInfoResponse.
                                    SessionInfoResponse sessionResponse = (SessionInfoResponse) response;
                                    // Both are written together so encrypt and decrypt never mix
                                    // one session's seed with another session's id.
                                    synchronized (SESSION_LOCK) {
                                        sessionId = sessionResponse.sessionId;
                                        SEED = sessionResponse.seed;
                                    }

                                    // A missing seed or id is reported as "session异常", and nothing
                                    // is sent.
                                    if (QmfCommonUtils.isEmptyString(SEED)
                                            || QmfCommonUtils.isEmptyString(sessionId)) {
                                        doErrorBack(callback, getErrorResponse("session异常"), tag);
                                        return;
                                    } else {

                                        // A null request only sets up the session.
                                        if (request == null) {
                                            return;
                                        }

                                        if (!isCanceled(tag)) {
                                            try {
                                                startRequst(request, appId, method, 0, tag,
                                                        callback);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                BaseNetResponse errorResponse = getErrorResponse("系统内部错误");
                                                doErrorBack(callback, errorResponse, tag);
                                                return;
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onTimeout(Context t) {
                                    doTimeOutBack(callback, null, tag);
                                }

                            });
                    // The value returned by getSessionInfo is copied into the shared pair as well,
                    // under the same lock.
                    synchronized (SESSION_LOCK) {
                        sessionId = sessionInfo.sessionId;
                        SEED = sessionInfo.seed;
                    }
                    // An empty seed or id here returns with no callback.
                    if (QmfCommonUtils.isEmptyString(SEED)
                            || QmfCommonUtils.isEmptyString(sessionId)) {
                        return;
                    }
                    if (request == null) {
                        return;
                    }

                    if (!isCanceled(tag)) {
                        try {
                            startRequst(request, appId, method, 0, tag, callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseNetResponse errorResponse = getErrorResponse("系统内部错误");
                            doErrorBack(callback, errorResponse, tag);
                            return;
                        }
                    }
                } else {

                    // With a session already held, a null request does nothing at all.
                    if (request == null) {
                        return;
                    }

                    if (!isCanceled(tag)) {
                        startRequst(request, appId, method, 0, tag, callback);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            BaseNetResponse errorResponse = getErrorResponse("系统内部错误");
            doErrorBack(callback, errorResponse, tag);
            return;
        }
    }

    /**
     * Passes the tag to the connection so it can cancel that tag's requests.
     */
    public void cancleAll(RequestTag tag) {
        connection.cancleAll(tag);
    }
}
