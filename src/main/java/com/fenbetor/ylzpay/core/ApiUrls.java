/*
 * Holds the cashier server's base address and the endpoints built from it.
 */
package com.fenbetor.ylzpay.core;

import com.chinaums.opensdk.manager.OpenConfigManager;

public class ApiUrls {

    // 收银台服务地址：设置 onepay.url 优先
    public static String baseUrl = OpenConfigManager.getProperty("onepay.url") != null
            ? OpenConfigManager.getProperty("onepay.url") : "https://203.0.113.10:1301/onepay-web";

    /**
     * These are built once when the class loads, so a later change to baseUrl does not reach this
     * URL or cashierQueryUrl.
     */
    public static final String cashierInfoUrl = baseUrl + "/cashier/info";

    public static final String cashierQueryUrl = baseUrl + "/cashier/query";
}
