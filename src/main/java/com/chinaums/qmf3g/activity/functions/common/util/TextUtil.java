/*
 * String helpers for URLs, null-like text, and characters outside the Basic Multilingual Plane.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.text.TextUtils;

import com.chinaums.opensdk.util.StringUtil;

public class TextUtil {

    /**
     * 根据完整的请求地址获取该地址的父地址
     * 
     * @param url 完整请求地址
     * @return 父地址
     */
    public static String getParentUrl(String url) {
        StringBuffer parentUrl = new StringBuffer();
        // Example: "a/b/c.html" gives "a/b/", a URL already ending in '/' comes back unchanged,
        // and text with no '/' gives an empty string.
        int lastSlashIndex = url.lastIndexOf("/");
        if (lastSlashIndex == -1) {
            return "";
        }
        parentUrl.append(url.substring(0, lastSlashIndex)).append("/");
        return parentUrl.toString();
    }

    /**
     * 判断传入的Url是否是完整的http地址(含文件)
     * 
     * @param url
     * @return true | false
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // Case-insensitive prefix test, so "https" and uppercase "HTTP" addresses both pass.
        return url.toLowerCase().startsWith("http");
    }

    /**
     * 判断字符串是否为空或为"null"
     * 
     * @param str
     * @return true | false
     */
    public static boolean isEmptyOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            // Also true for "NULL" or "Null", since the comparison ignores case.
            return str.toLowerCase().equals("null");
        }
    }

    /** 将代理对字符替换为* */
    public static String replaceSurrogates(String origin) {
        if (StringUtil.hasNonWhitespace((CharSequence) origin)) {
            // Each supplementary character, such as an emoji, and each lone surrogate is replaced
            // by a single '*'; when StringUtil.hasNonWhitespace is false, the input is returned as
            // is.
            return origin.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        } else {
            return origin;
        }
    }

}
