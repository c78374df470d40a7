/*
 * Reads a JSON field as text. A missing or null value gives an empty string, "memo" comes back
 * raw, and any other key is parsed as HTML and flattened to plain text; any exception also yields
 * an empty string.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.text.Html;

import org.json.JSONObject;

/** Html文本解析工具类 */
public class HtmlTextReader {

    public static String optTextOrHtml(JSONObject json, String key) {
        String value = "";
        try {
            // memo 字段按原文返回，其余字段按Html解析
            if (json.isNull(key)) {
                value = "";
            } else if (key.equals("memo")) {
                value = json.optString(key);
            } else {
                value = Html.fromHtml(json.optString(key)).toString();
            }
        } catch (Exception e) {
            // do nothing
        }
        return value;
    }

}
