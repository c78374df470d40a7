/*
 * Reports a user cancel to PayManager and then closes LoginActivity.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.bean.RespBean;
import com.fenbetor.ylzpayment.sdk.pay.PayManager;

/**
 * 登录页返回：放弃本次支付。
 */
class TitleBarBackListener implements View.OnClickListener {
    final LoginActivity activity;

    TitleBarBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cancel result is sent before finish, so the host hears of it even though the page
        // closes.
        PayManager.sendResult(false, RespBean.ERR_USER_CANCEL, "用户取消");
        activity.finish();
    }
}
