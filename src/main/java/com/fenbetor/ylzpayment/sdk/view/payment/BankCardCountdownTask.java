package com.fenbetor.ylzpayment.sdk.view.payment;

import com.fenbetor.ylzpayment.sdk.util.Constants;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {
    final BankCardDialog payView;
    private int remainingSeconds = Constants.COUNTDOWN_SECONDS;

    CountdownTask2(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        if(this.remainingSeconds >= 0) {
            this.payView.sendMessage(96, this.remainingSeconds-- + "");
        } else {
            this.payView.sendMessage(97, "");
            this.payView.countdownTimer.cancel();
        }

    }
}
