/*
 * On success, opens ActivityInfoVerifying with the screen's mobileNo. The transmit type is 17 when
 * codeSent is true and 19 when it is false; codeSent comes from hasCertNo in
 * ResetPasswordCallback.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.net.base.BaseResponse;

class MobileVerifySuccessCallback extends com.chinaums.qmf3g.dialog.ActivityLoadingView {

    final ActivityMobileVerifying verifyActivity;

    MobileVerifySuccessCallback(ActivityMobileVerifying p0, Activity p1) {
        super(p1);
        verifyActivity = p0;
    }

    @Override
    public void onSuccess(BaseResponse p0) {
        Intent intent = new Intent(verifyActivity, ActivityInfoVerifying.class);
        intent.putExtra("mobileNo", verifyActivity.mobileNo);
        if (verifyActivity.codeSent) {
            intent.putExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 17);
        } else {
            intent.putExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 19);
        }
        verifyActivity.startActivity(intent);
    }
}
