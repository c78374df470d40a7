package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A business: its code, the platform appId, how it opens (openUrl: a web address, a page inside
 * its zip, or a native_* key of the host's page map) and its JSON params.
 */
public class BasePack extends AbsPack {

    private String appId;
    private String openUrl;
    private String params;
    private String type;
    private PackRes res;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PackRes getRes() {
        return res;
    }

    public void setRes(PackRes res) {
        this.res = res;
    }

    @JSONField(serialize = false)
    @Override
    public String getResourceType() {
        return "biz";
    }
}
