/*
 * Global switches and the theme colour, kept as mutable statics shared by the whole SDK.
 */
package com.fenbetor.ylzpay.core;

import android.graphics.Color;

public class UiConfig {
    public static boolean showTips = true;
    public static boolean debugMode = false;
    public static boolean useSandbox = false;

    public static int themeColor = Color.parseColor("#2fa1f2");
}
