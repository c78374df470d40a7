/*
 * Callback for the bind request sent from the verifying screen. On success it parses the raw JSON
 * as a WechatBindResponse and changes no screen state. Every other event keeps
 * DefaultRequestDialog's behavior.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.WechatBindAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class WechatBindCallback extends com.chinaums.qmf3g.dialog.DefaultRequestDialog {

    final ActivityMobileVerifying verifyActivity;

    WechatBindCallback(ActivityMobileVerifying p0, ContextThemeWrapper p1, RequestTag p2, boolean p3) {
        super(p1, p2, p3);
        verifyActivity = p0;
    }

    @Override
    public void onSuccess(BaseResponse p0) {
        WechatBindAction.WechatBindResponse response = BaseResponse.fromJsonString(p0._rawJson, WechatBindAction.WechatBindResponse.class);
        if (!response.hasError()) {
        }
    }
}
