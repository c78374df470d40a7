package com.chinaums.opensdk.util;

/**
 * Receives the ready page address of a web biz pack instead of having the SDK open its activity.
 */
public interface UrlCallback {
    void onUrlReady(String targetUrl);
}
