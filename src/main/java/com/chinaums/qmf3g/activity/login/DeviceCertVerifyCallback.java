/*
 * Handles the verification-code reply on the device-certification screen. A failed request stops
 * the activity's countdown and restores the button so the user can ask again. A delivered reply
 * toasts either the success tip or the server's error info.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class DeviceCertVerifyCallback extends DefaultRequestDialog {
    final ActivityDeviceCertification_xianmen activity;

    DeviceCertVerifyCallback(ActivityDeviceCertification_xianmen activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
        super.onError(baseResponse, errorCode, errorMessage);
        // The timer is stopped first; otherwise later ticks would keep overwriting the resend
        // label set below.
        this.activity.countdownTimer.stop();
        this.activity.getVerifyCodeButton.setEnabled(true);
        this.activity.getVerifyCodeButton.setText(R.string.register_resend_sms);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // An error carried inside a delivered response only shows a toast, and the countdown keeps
        // running.
        if (!response.hasError()) {
            this.activity.showToast(this.activity.getString(R.string.tip_verify_succeed));
        } else {
            this.activity.showToast(response.getErrorInfo());
        }
    }
}
