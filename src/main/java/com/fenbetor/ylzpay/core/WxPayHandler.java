package com.fenbetor.ylzpay.core;

import android.app.Activity;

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
        api.handleIntent(activity.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp ) {
    }
}
