package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

class YlzPayProcessor$YlzPayRequestModel extends AbsWebRequestModel {
    private String payInfo;
    final YlzPayProcessor this$0;

    public YlzPayProcessor$YlzPayRequestModel(YlzPayProcessor ylzPayProcessor, JSONObject jSONObject) {
        super(jSONObject);
        this.this$0 = ylzPayProcessor;
    }

    public String getPayInfo() {
        return this.payInfo;
    }

    @Override
    protected void initByRequest() {
        // With fastjson a missing "data" object makes this throw, while a missing payInfo leaves
        // the field null.
        this.payInfo = getRequest().getJSONObject("data").getString("payInfo");
    }
}
