/*
 * Handles dynamic request type 8030 asynchronously. execute posts a SignatureRunnable to the
 * model's handler, and that runnable calls signData. signData parses the request JSON, signs
 * data.originStr with data.privateKey through SignUtils, and passes a JSON result in the intent
 * extra "result" to the callback. onCallback reads that extra back and turns errCode "0000" into a
 * success response, "1000" into a "cancel" error and any other code into an "error" response, each
 * sent to the web side by setRespAndCallWeb.
 */
package com.chinaums.qmf3g.activity.functions.signature;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.AbsStdDynamicProcessor;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.open.QuerySignatureRequestBean;
import com.chinaums.qmf3g.util.security.SignUtils;

public class SignatureProcessor extends AbsStdDynamicProcessor {

    // Signs the requested string with the given private key and reports the result to the callback.
    final void signData(Activity activity, String jsonData, ApiCallback cb) {
        // The activity must be a BasicActivity; any other type throws ClassCastException, which
        // SignatureRunnable passes to apiRunExceptionCallBack.
        BasicActivity basicActivity = (BasicActivity) activity;
        basicActivity.setDynamicAPICallback(cb);
        if (TextUtils.isEmpty(jsonData)) {
            // Empty request data is answered with result code 1000 and an error result built with
            // code "0001", without signing.
            cb.onAPICallback(1000, QmfCommonUtils.buildErrorResult("0001", "调起数据为空"));
        } else {
            QuerySignatureRequestBean request = GsonHolder.fromJson(jsonData, QuerySignatureRequestBean.class);
            try {
                // getBytes uses the platform default charset, so the signature covers originStr in
                // that encoding.
                String signStr = SignUtils.sign(request.data.originStr.getBytes(), request.data.privateKey);
                Intent intent = new Intent();
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("errCode", "0000");
                obj.put("errInfo", "签名成功");
                obj.put("signStr", signStr);
                intent.putExtra("result", obj.toJSONString());
                cb.onAPICallback(0, intent);
            } catch (Exception e) {
                // A signing failure is only printed, and cb is not called on this path.
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void execute(DynamicWebModel dynamicWebModel) {
        // Signing runs later on the model's handler rather than in execute, which matches the
        // ASYNCHRONIZED type below.
        dynamicWebModel.getHandler().post(new SignatureRunnable(this, dynamicWebModel));
    }

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 8030;
    }

    @Override
    public void onCallback(DynamicWebModel dynamicWebModel, int i, Intent intent) {
        String result = intent.getStringExtra("result");
        // A missing or blank "result", or a blank errCode, sends nothing to the web side.
        if (StringUtil.hasNonWhitespace((CharSequence) result)) {
            JSONObject json = JSON.parseObject(result);
            String errCode = json.getString("errCode");
            String errInfo = json.getString("errInfo");
            if (StringUtil.hasNonWhitespace((CharSequence) errCode)) {
                if ("0000".equals(errCode)) {
                    this.setRespAndCallWeb(dynamicWebModel, this.createSuccessResponse(json));
                } else if ("1000".equals(errCode)) {
                    this.setRespAndCallWeb(dynamicWebModel, this.createErrorResponse(errCode, errInfo, "cancel"));
                } else {
                    this.setRespAndCallWeb(dynamicWebModel, this.createErrorResponse(errCode, errInfo, "error"));
                }
            }
        }

    }
}
