/*
 * Handles the verification-code reply on the register screen. A failed request stops the
 * activity's countdown and restores getCodeButton for another try. A delivered reply toasts either
 * the success tip or the server's error info.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

/**
 * 验证码请求回调
 */
class RegisterVerifyCallback extends DefaultRequestDialog {
    final ActivityRegister_xiamen activity;

    RegisterVerifyCallback(ActivityRegister_xiamen activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
        super.onError(baseResponse, errorCode, errorMessage);
        // Stopping the timer first keeps later ticks from overwriting the resend label set below.
        this.activity.countdownTimer.stop();
        this.activity.getCodeButton.setEnabled(true);
        this.activity.getCodeButton.setText(R.string.register_resend_sms);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // An error inside a delivered response only toasts; the countdown keeps running.
        if (!response.hasError()) {
            this.activity.showToast(this.activity.getString(R.string.tip_verify_succeed));
        } else {
            this.activity.showToast(response.getErrorInfo());
        }
    }
}
