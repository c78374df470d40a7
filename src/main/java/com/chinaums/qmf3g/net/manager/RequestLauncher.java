/*
 * Static entry points that pass requests to the RequestFactory singleton, fetched once when the
 * class loads; each GET or POST overload forwards the request, an optional key, a tag and a
 * callback, and cancelling goes through the same tag.
 */
package com.chinaums.qmf3g.net.manager;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.ILoadingViewCallBack;
import com.chinaums.qmf3g.net.base.IRequest;
import com.chinaums.qmf3g.net.base.IRequestCallback;

public class RequestLauncher {
    private static RequestFactory requestFactory = RequestFactory.getInstance();

    /**
     * Cancels through the factory whatever it holds under this tag, so callers pass the tag they
     * submitted with.
     */
    public static void cancleByTag(RequestTag tag) {
        requestFactory.cancleAll(tag);
    }

    /**
     * Sends a null key, unlike doRequest and doLoading, which key the POST by the app id.
     */
    public static void doGet(IRequest iRequest, RequestTag tag, IRequestCallback callback) {
        requestFactory.addGetRequest(iRequest, null, tag, callback);
    }

    public static void doGet(IRequest iRequest, String key, RequestTag tag, IRequestCallback callback) {
        requestFactory.addGetRequest(iRequest, key, tag, callback);
    }

    public static void doPost(IRequest iRequest, RequestTag tag, IRequestCallback callback) {
        doPost(iRequest, null, tag, callback);
    }

    public static void doPost(IRequest iRequest, String key, RequestTag tag, IRequestCallback callback) {
        requestFactory.addPostRequest(iRequest, key, tag, callback);
    }

    /**
     * The loading callback is accepted wherever an IRequestCallback is expected, so it goes
     * through the same keyed POST as doRequest.
     */
    public static void doLoading(IRequest iRequest, RequestTag tag, ILoadingViewCallBack iLoadingCallBack) {
        doPost(iRequest, QmfCommonUtils.getAppId(), tag, iLoadingCallBack);
    }

    public static void doRequest(IRequest iRequest, RequestTag tag, IRequestCallback callback) {
        doPost(iRequest, QmfCommonUtils.getAppId(), tag, callback);
    }
}
