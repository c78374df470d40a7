/*
 * Static configuration shared across the app: numeric tuning values, app identity strings, and
 * tables of server, payment, bill and API path addresses. The plain static fields can be
 * reassigned at runtime, and the final arrays and the set still have mutable contents.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import java.util.HashSet;

/** 全局常量配置类，集中管理，方便配置 */
public class AppConstants {

    /**
     * Never assigned here, so it stays zero until other code sets it.
     */
    public static int defaultRetryCount;

    public static float lowThreshold = 0.2f;

    public static float highThreshold = 0.8f;

    public static String appName = "UPCards";

    public static String appVersion = "5.0.4";

    public static String productCode = "51";

    public static String sdkType = "0009";

    public final static String[] serverUrls = {

            "http://f.demo.gateway.example",

            "http://f.test.gateway.example",

            "http://f.test1.gateway.example",

            "http://f.dev.gateway.example",

            "http://f.gateway.example",

            "http://portal.acquirer.example",

            "http://f.portal.acquirer.example"

    };

    public final static String[] paymentUrls = {

            "https://payment.chinapay.com",

            "http://www.chinapay.com"

    };

    /**
     * Each path ends in '?', so query parameters can be appended directly.
     */
    public final static String[] issueApiPaths = {

            "/mer_issue.do?",

            "/pos_issue.do?",

            "/erp_issue.do?",

            "/app_pickup.do?",

            "/title_share.do?"

    };

    /** 凭证请求地址 */
    public static final String[] billUrls = {

            "http://payapp.devhost.example/bills/",

            "http://mpos.wallet.example/bills/",

            "https://qr.acquirer.example/bills",

            "https://qr.acquirer.example/netpay-portal",

            "http://npfdev.devhost.example/bills/"

    };

    /**
     * The static block below fills this set with one id; other code may add more.
     */
    public static HashSet<String> trustedMerchantIds = new HashSet<String>();
    static {
        trustedMerchantIds.add("21000532");
    }
}
