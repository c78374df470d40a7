/*
 * Converts a quick-pay service result Bundle into the SDK callback format. It copies resultStatus
 * and resultInfo into errCode and errInfo of a JSON string, stored under the Intent's result
 * extra.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.quickpay.service.UmsQuickPayResultListener;

class QuickPayResultListener implements UmsQuickPayResultListener {
    final OpenSdkPayDelegate owner;
    final com.chinaums.opensdk.load.process.callback.ApiCallback callback;

    QuickPayResultListener(OpenSdkPayDelegate helper, com.chinaums.opensdk.load.process.callback.ApiCallback callback) {
        this.owner = helper;
        this.callback = callback;
    }

    @Override
    public void umsServiceResult(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", bundle.getString("resultStatus"));
        jsonObject.put("errInfo", bundle.getString("resultInfo"));
        // With no callback the result is dropped. The callback code is the fixed 1244, not one
        // passed in.
        if (this.callback != null) {
            Intent i = new Intent();
            i.putExtra("result", jsonObject.toString());
            this.callback.onAPICallback(1244, i);
        }

    }
}
