/*
 * Sets up the shared HTTP client, the image loader and both preference stores. It keeps the first
 * two in static fields here and writes the preferences and their editors into AppConfig for other
 * code to use. init must run once, before getHttpUtils or any of those AppConfig fields is used,
 * since they are only assigned in initStorage.
 */
package com.dorsaza.openaccount.Base;

import android.content.Context;

import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.core.util.HttpUtilsHolder;
import com.dorsaza.xutils.BitmapUtils;
import com.dorsaza.xutils.HttpUtils;
import com.dorsaza.xutils.SecuredPreferenceStore;

/**
 * 应用初始化类，负责初始化应用所需的各种组件和资源。
 * 包括HTTP工具、图片加载工具、以及各种SharedPreferences存储。
 */
public class AppInitializer {

    /** HTTP请求工具实例 */
    private static HttpUtils httpUtils;

    /** 图片加载工具实例 */
    private static BitmapUtils bitmapUtils;

    /**
     * 获取HTTP工具实例。
     *
     * @return HTTP工具实例
     */
    public static HttpUtils getHttpUtils() {
        // Returns null until init has run.
        return httpUtils;
    }

    /**
     * 初始化存储管理。
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {
        initStorage(context);
    }

    /**
     * 初始化各种存储管理。
     * 包括HTTP工具、图片加载工具、普通SharedPreferences和安全SharedPreferences。
     *
     * @param context 应用上下文
     */
    private static void initStorage(Context context) {
        httpUtils = HttpUtilsHolder.getHttpUtils();
        bitmapUtils = new BitmapUtils(context);
        AppConfig.preferences = context.getSharedPreferences(
                AppConfig.preferencesName, Context.MODE_PRIVATE);
        // The editor comes from the preferences assigned just above, so this step must follow that
        // one.
        AppConfig.preferencesEditor = AppConfig.preferences.edit();
        AppConfig.securedPreferenceStore = SecuredPreferenceStore
                .getSharedInstance(context, AppConfig.securedPreferencesName);
        // Same ordering as the plain preferences: the secured editor needs the store fetched on
        // the line before.
        AppConfig.securedPreferencesEditor = AppConfig.securedPreferenceStore
                .edit();
    }
}
