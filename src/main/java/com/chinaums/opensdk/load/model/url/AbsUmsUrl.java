package com.chinaums.opensdk.load.model.url;

import com.alibaba.fastjson.JSONObject;

/**
 * Where a biz web view goes, with the parameters handed to the page.
 */
public abstract class AbsUmsUrl {

    /**
     * The address to load.
     */
    public abstract String getUrl();

    /**
     * The page parameters as JSON; never null.
     */
    public abstract JSONObject getData();
}
