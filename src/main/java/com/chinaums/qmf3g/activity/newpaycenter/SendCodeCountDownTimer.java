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
        activity.verifyCodeView.setText(R.string.again_send);
        activity.verifyCodeView.setTextColor(activity.getResources().getColor(R.color.orange));
        activity.verifyCodeView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.verifyCodeView.setText(activity.getResources().getString(R.string.again_send) + "（" + millisUntilFinished
                / 1000 + "）");
        activity.verifyCodeView.setTextColor(activity.getResources().getColor(R.color.gray_96));
        activity.verifyCodeView.setEnabled(false);

    }

}
