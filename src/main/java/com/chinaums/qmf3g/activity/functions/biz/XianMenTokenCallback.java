/*
 * Bridges the request-dialog callback of the Xiamen token query to the SDK's ApiCallback. Errors
 * are reported with status 1 and an error result. On success the response is repackaged into an
 * Intent whose "result" extra holds errCode, errInfo and token as one JSON string, reported with
 * status 0.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.QueryXianMenTokenAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class XianMenTokenCallback extends DefaultRequestDialog {
    final BizOpenDelegate delegate;
    final ApiCallback callback;

    XianMenTokenCallback(final BizOpenDelegate delegate, ContextThemeWrapper activity, RequestTag requestTag, boolean isHidden, ApiCallback callback) {
        super(activity, requestTag, isHidden);
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public void onError(final BaseResponse response, final String errCode, final String errInfo) {
        // The dialog base handles the error first, then the SDK callback is notified.
        super.onError(response, errCode, errInfo);
        this.callback.onAPICallback(1, QmfCommonUtils.buildErrorResult(errCode, errInfo));
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The body's errCode is copied, not checked, so a status of 0 only means the request
        // completed; callers must still inspect errCode inside the result JSON.
        QueryXianMenTokenAction.QueryResponse resp = response.fromJsonString(QueryXianMenTokenAction.QueryResponse.class);
        Intent intent = new Intent();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", resp.errCode);
        jsonObject.put("errInfo", resp.errInfo);
        jsonObject.put("token", resp.token);
        intent.putExtra("result", jsonObject.toJSONString());
        this.callback.onAPICallback(0, intent);
    }
}
