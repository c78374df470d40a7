package com.chinaums.opensdk.util;

import com.chinaums.opensdk.net.base.BaseResponse;

/**
 * Detailed outcome of opening a biz pack.
 */
public interface OpenPackCallback {

    /** The pack was opened. */
    void onComplete();

    /** A server answer ended the opening. */
    void onResponse(BaseResponse resp);

    void onException(Exception e);

    /** The pack was handed to an action (e.g. a download) instead of being opened. */
    void onAction(String action, String url, int downloadFinishAction);

    void onError(String action, String url, BaseResponse resp);
}
