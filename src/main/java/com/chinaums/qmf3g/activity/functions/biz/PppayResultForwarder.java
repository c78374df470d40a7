/*
 * Adapts a payment plugin's result to the SDK ApiCallback. It wraps the error code and info in a
 * JSON string, puts it under the result extra of an Intent, and passes the plugin's httpCode
 * through unchanged as the callback code.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

class PppayResultForwarder implements com.chinaums.pppay.plugin.PayResultListener {

    final OpenSdkPayDelegate owner;
    final com.chinaums.opensdk.load.process.callback.ApiCallback callback;

    PppayResultForwarder(OpenSdkPayDelegate helper, com.chinaums.opensdk.load.process.callback.ApiCallback callback) {
        this.owner = helper;
        this.callback = callback;
    }

    @Override
    public void onPayResult(int httpCode, String errorCode, String errorInfo) {
        Intent i = new Intent();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", errorCode);
        jsonObject.put("errInfo", errorInfo);
        i.putExtra("result", jsonObject.toString());
        callback.onAPICallback(httpCode, i);
    }
}
