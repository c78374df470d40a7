/*
 * Countdown for the verifying screen's get-code button: each tick disables it and shows the resend
 * text with the remaining count, and finishing re-enables it with the plain resend text.
 */
package com.chinaums.qmf3g.activity.login;

import android.os.CountDownTimer;

import com.xm.xmsmk.R;

class VerifyCodeCountDownTimer extends CountDownTimer {

    final ActivityMobileVerifying verifyActivity;

    public VerifyCodeCountDownTimer(ActivityMobileVerifying p0, long p1, long p3) {

        super(p1, p3);
        verifyActivity = p0;
    }

    @Override
    public void onFinish() {
        verifyActivity.getCodeButton.setText(R.string.again_send);
        verifyActivity.getCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long p0) {
        // Remaining milliseconds are divided by countdownInterval using integer division; e.g.
        // 59500 ms with a 1000 ms interval shows 59.
        verifyActivity.getCodeButton.setText(verifyActivity.getResources().getString(R.string.again_send) + "（" + p0 / verifyActivity.countdownInterval
                + "）");
        verifyActivity.getCodeButton.setEnabled(false);
    }
}
