/*
 * Receives WeChat Pay results for the activity it wraps and turns them into PayResult objects. The
 * constructor registers with the WeChat SDK using WxConfig.appId and hands it the activity's
 * intent, which makes the SDK call onResp. onResp then notifies both PayManager listeners,
 * dismisses the loading dialog and finishes the activity.
 */
package com.fenbetor.ylzpay.core;

import android.app.Activity;

import com.fenbetor.ylzpay.bean.PayResult;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPayHandler implements IWXAPIEventHandler {

    private IWXAPI api;
    private Activity activity;
    private WxPayListener listener;
    public WxPayHandler(Activity activity, WxPayListener listener){
        this.listener     = listener;
        this.activity     = activity;
        api = WXAPIFactory.createWXAPI(this.activity, WxConfig.appId);
        api.handleIntent(activity.getIntent(), this);
    }

    public void handleIntent(){
        // Repeats the constructor's dispatch for the intent the activity currently holds.
        api.handleIntent(activity.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp ) {
        // 微信支付结果：0 成功，-2 用户取消，其它为失败
        PayResult result;
        // Only errCode 0 marks the result as successful. For example, errCode -2 becomes code
        // 6001, and -1 or any other value becomes 4000.
        if (baseResp.errCode == 0) {
            result = PayManager.buildResult(9000, "支付成功", "微信支付");
            result.setSuccess(true);
        } else if (baseResp.errCode == -2) {
            result = PayManager.buildResult(6001, "取消支付", "微信支付");
        } else {
            result = PayManager.buildResult(4000, "支付失败", "微信支付");
        }
        if (PayManager.listener != null) {
            PayManager.listener.onPayResult(result);
        }
        if (PayManager.defaultListener != null) {
            PayManager.defaultListener.onPayResult(result);
        }
        // This runs for every outcome, so the loading dialog closes and the activity ends even
        // when no listener is registered.
        PayManager.getInstance().dismissLoading();
        activity.finish();
    }
}
