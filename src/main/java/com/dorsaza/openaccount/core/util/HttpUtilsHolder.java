/*
 * Lazily builds one shared HttpUtils with a 60,000 ms constructor argument, one-second cache
 * expiry and UTF-8 response text; synchronized so concurrent first calls create a single instance.
 */
package com.dorsaza.openaccount.core.util;

import com.dorsaza.xutils.HttpUtils;

public class HttpUtilsHolder {
    private static HttpUtils httpUtils;

    public synchronized static HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(60 * 1000);
            httpUtils.configCurrentHttpCacheExpiry(1000);
            httpUtils.configResponseTextCharset("UTF-8");
        }
        return httpUtils;
    }
}
