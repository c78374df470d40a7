/*
 * Handles the response to a no-card pay SMS code request. It shows the code-sent prompt when the
 * parsed response has no error, and otherwise shows the server's errInfo when that is present.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.DynamicNoCardPaySmsAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

/**
 * 发送验证码请求
 *
 */
class SendSmsCodeCallback extends DefaultRequestDialog {

    final ActivityCardNumberPaymentConfirm activity;

    SendSmsCodeCallback(ActivityCardNumberPaymentConfirm activity, ContextThemeWrapper contextThemeWrapper,
            RequestTag tag, boolean lock) {
        super(contextThemeWrapper, tag, lock);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        DynamicNoCardPaySmsAction.DynamicNoCardPaySmsResponse dps = response.fromJsonString(DynamicNoCardPaySmsAction.DynamicNoCardPaySmsResponse.class);
        // Only the response body's error flag is checked here, because request failures go through
        // the inherited onError of DefaultRequestDialog.
        if (!dps.hasError()) {
            activity.showToast(R.string.ppplugin_getsmscode_ok_prompt);
        } else if (!TextUtils.isEmpty(dps.errInfo)) {
            activity.showToast(dps.errInfo);
        }

    }

}
