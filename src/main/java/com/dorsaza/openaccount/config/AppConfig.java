/*
 * Holds process-wide settings as mutable public static fields that other classes read and assign
 * directly. They cover preference store handles and their file names, date-format patterns, type
 * and channel codes, status codes, a public key string and a timeout. No field is final or
 * synchronized.
 */
package com.dorsaza.openaccount.config;

import android.content.SharedPreferences;

import com.dorsaza.xutils.SecuredPreferenceStore;

/**
 * 配置类
 */

public class AppConfig {

    // 默认密码
    public static String defaultPassword = "123456";

    /**
     * These text slots start null; ResultMessageHandler passes quaternaryText to
     * saveBitmapHighQuality as the destination of the decoded query image, so it must be set
     * before that reply arrives.
     */
    public static String primaryText;
    public static String secondaryText;
    public static String tertiaryText;
    public static String quaternaryText;
    public static String quinaryText;

    public static String cachedTextX;
    public static String cachedTextY;
    public static String cachedTextZ;

    public static long cachedTimestamp;

    /**
     * The four store and editor handles stay null until other code assigns them, so reading them
     * before that setup throws NullPointerException.
     */
    public static SecuredPreferenceStore securedPreferenceStore;
    public static SecuredPreferenceStore.Editor securedPreferencesEditor;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public static String preferencesName = "osign_preferences";
    public static String securedPreferencesName = "osign_secured_preferences";

    /**
     * This pattern and dateTimeFormatAlt are identical: a four-digit year through two-digit
     * seconds with no separators, always 14 characters.
     */
    public static String dateTimeFormat = "yyyyMMddHHmmss";

    public static String dateTimeFormatAlt = "yyyyMMddHHmmss";

    public static String dateFormatCompact = "yyyyMMdd";

    public static String dateFormatSlashed = "yyyy/MM/dd";

    public static String monthDayFormat = "MM/dd";

    /**
     * Non-ASCII characters are literal text in a date pattern, so month 3 formats as 03月账单.
     */
    public static String monthBillFormat = "MM月账单";

    public static String dateTimeFormatSlashed = "yyyy/MM/dd HH:mm:ss";

    public static String typeOne = "1";
    public static String typeTwo = "2";
    public static String typeFour = "4";
    public static String intentParamsKey = "intentParams";

    public static String emptyText = "";
    public static String channelB = "b";
    public static String channelS = "s";
    public static int statusCodeA = 100;
    public static int statusCodeB = 109;

    public static boolean debugEnabled = false;

    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCUC9rodrUvoQg+cjYbGlVoF4nwpVv6Eg4t6w1h8oiAQPg7+c2HX4mjRGx82HAPv7rwZg7stdl2hLo+pC4ssFEJBwj96u1NCFgPNpfpMN/cO7hmAl1usrlsXkI0NSFnUvi5UIisZKpnchE697J3vNkDB6wS/HIQljY1G2AreeawkQIDAQAB";

    /**
     * 600000 milliseconds is ten minutes.
     */
    public static int timeoutMillis = 600000;
}
