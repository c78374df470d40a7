/*
 * Drives the verification-code button during the resend cooldown. Each tick shows the remaining
 * seconds and keeps the button disabled and gray; when the timer finishes, the button comes back
 * enabled and orange as a resend button.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.os.CountDownTimer;

import com.xm.xmsmk.R;

class SendCodeCountDownTimer extends CountDownTimer {

    final ActivityCardNumberPaymentConfirm activity;

    public SendCodeCountDownTimer(ActivityCardNumberPaymentConfirm activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.tv_getVerifyCode.setText(R.string.again_send);
        activity.tv_getVerifyCode.setTextColor(activity.getResources().getColor(R.color.orange));
        activity.tv_getVerifyCode.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining time is shown in whole seconds by integer division, so 59500 ms appears as 59
        // in full-width parentheses.
        activity.tv_getVerifyCode.setText(activity.getResources().getString(R.string.again_send) + "（" + millisUntilFinished
                / 1000 + "）");
        activity.tv_getVerifyCode.setTextColor(activity.getResources().getColor(R.color.gray_96));
        activity.tv_getVerifyCode.setEnabled(false);

    }

}
