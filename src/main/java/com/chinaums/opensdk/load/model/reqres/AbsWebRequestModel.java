package com.chinaums.opensdk.load.model.reqres;

import com.alibaba.fastjson.JSONObject;

/**
 * A page request read into fields; subclasses read what they need in initByRequest, which runs
 * in the constructor.
 */
public abstract class AbsWebRequestModel {

    private final JSONObject request;

    public AbsWebRequestModel(JSONObject request) {
        this.request = request;
        initByRequest();
    }

    public JSONObject getRequest() {
        return request;
    }

    protected abstract void initByRequest();
}
