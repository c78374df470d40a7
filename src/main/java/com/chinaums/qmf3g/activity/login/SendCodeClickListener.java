/*
 * Sends an SMS code once the space-stripped number passes isValidPhoneNumber, and otherwise shows
 * a toast. The countdown is started before the code field is cleared and sendCode runs.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.View;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.xm.xmsmk.R;

class SendCodeClickListener implements View.OnClickListener {

    final ActivityMobileVerifying verifyActivity;

    SendCodeClickListener(ActivityMobileVerifying p0) {
        verifyActivity = p0;
    }

    @Override
    public void onClick(View p0) {
        verifyActivity.mobileNo = verifyActivity.mobileInput.getText().toString().trim().replaceAll(" ", "");
        if (QmfCommonUtils.isValidPhoneNumber(verifyActivity.mobileNo)) {
            if (verifyActivity.countdownTimer == null) {
                // Created on first use and reused afterwards; it lasts countdownSeconds ×
                // countdownInterval and ticks every countdownInterval, e.g. 60 × 1000 gives 60000
                // ms.
                verifyActivity.countdownTimer = new VerifyCodeCountDownTimer(verifyActivity, verifyActivity.countdownSeconds * verifyActivity.countdownInterval, verifyActivity.countdownInterval);
            }
            verifyActivity.countdownTimer.start();
            verifyActivity.codeInput.setText("");
            verifyActivity.sendCode();
        } else {
            verifyActivity.showToast(R.string.mobile_error_prompt);
        }
    }
}
