/*
 * Reads payChannel and payData from the request JSON's data object for UnifyPayProcessor, which
 * copies them into the payment Bundle.
 */
package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

class UnifyPayRequestModel extends AbsWebRequestModel {
    final UnifyPayProcessor processor;

    /**
     * 支付渠道
     */
    private  int    payChannel;

    
    private  String payData;

    public UnifyPayRequestModel(UnifyPayProcessor unifyPayProcessor, JSONObject callWebFragment) {
        super(callWebFragment);
        this.processor=unifyPayProcessor;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getPayData() {
        return payData;
    }


    @Override
    protected void initByRequest() {
        JSONObject obj = getRequest().getJSONObject("data");
        // getIntValue gives 0 when payChannel is absent, while getString gives null for a missing
        // payData. A missing data object leaves obj null, and this line throws.
        payChannel = obj.getIntValue("payChannel");
        payData = obj.getString("payData");
    }
}
