/*
 * Typed request for offline data. It takes the identifier from the request's nested "data" object,
 * and GetOfflineDataProcessor uses that identifier as the prefix filter.
 */
package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

class GetOfflineDataRequestModel extends AbsWebRequestModel {
    GetOfflineDataProcessor processor;
    private String identifier;
    public GetOfflineDataRequestModel(GetOfflineDataProcessor processor, JSONObject requestObj) {
        super(requestObj);
        this.processor = processor;
    }

    @Override
    protected void initByRequest() {
        // The identifier is read from request.data.identifier, the only value this model extracts.
        identifier = getRequest().getJSONObject("data").getString("identifier");
    }

    public String getIdentifier() {
        return identifier;
    }
}
