package com.chinaums.opensdk.load.model.url;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;

/**
 * A page address (web or file) whose query may carry the page parameters as JSON in "params"
 * and settings of the web view such as "title".
 */
public class RemoteWebUmsUrl extends AbsUmsUrl {

    public static final String PARAMS = "params";

    private final String url;
    private final JSONObject data;

    public RemoteWebUmsUrl(String url) {
        this.url = url;
        JSONObject parsed = null;
        String params = getCustomeWebViewUrlParam(PARAMS);
        if (StringUtil.hasNonWhitespace(params)) {
            try {
                parsed = JSON.parseObject(params);
            } catch (Exception e) {
                UmsLog.e("页面参数不是JSON: {}", params);
            }
        }
        this.data = parsed == null ? new JSONObject() : parsed;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    /**
     * A query parameter of the address, or null.
     */
    public String getCustomeWebViewUrlParam(String name) {
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }
}
