/*
 * Passes a payment SDK's result to the opensdk ApiCallback under the request code given at
 * construction. The result's code and message are packed into a JSON string stored as the result
 * extra of an Intent.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

class YlzPayResultForwarder implements com.fenbetor.ylzpay.core.PayCallback {

    final OpenSdkPayDelegate owner;
    final com.chinaums.opensdk.load.process.callback.ApiCallback callback;
    final int requestCode;

    YlzPayResultForwarder(OpenSdkPayDelegate helper, com.chinaums.opensdk.load.process.callback.ApiCallback callback, int requestCode) {
        this.owner = helper;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onPayResult(com.fenbetor.ylzpay.bean.PayResult payResult) {
        Intent i = new Intent();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", payResult.getCode());
        jsonObject.put("errInfo", payResult.getMessage());
        i.putExtra("result", jsonObject.toString());
        callback.onAPICallback(requestCode, i);
    }
}
