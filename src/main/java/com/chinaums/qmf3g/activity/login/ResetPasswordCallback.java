/*
 * Receives the reset-password reply for the verifying screen. On success it copies hasCertNo into
 * codeSent, which MobileVerifySuccessCallback later maps to transmit type 17 or 19, and enables
 * the code input. Errors show both message strings joined by " ; ", and timeouts are ignored.
 */
package com.chinaums.qmf3g.activity.login;

import com.chinaums.qmf3g.net.action.ResetPasswordAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;

class ResetPasswordCallback implements IRequestCallback {

    final ActivityMobileVerifying verifyActivity;

    ResetPasswordCallback(ActivityMobileVerifying p0) {
        verifyActivity = p0;
    }

    @Override
    public void onSuccess(BaseResponse p0) {
        ResetPasswordAction.ResetPasswordResponse response = BaseResponse.fromJsonString(p0._rawJson, ResetPasswordAction.ResetPasswordResponse.class);
        verifyActivity.codeSent = response.hasCertNo;
        verifyActivity.codeInput.setEnabled(true);
    }

    @Override
    public void onError(BaseResponse p0, String p1, String p2) {
        verifyActivity.showToast(p1 + " ; " + p2);
    }

    @Override
    public void onTimeOut(BaseResponse p0, String p1, String p2) {

    }
}
