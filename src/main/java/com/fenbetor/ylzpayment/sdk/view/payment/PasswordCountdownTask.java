/*
 * TimerTask that counts down from PayView.getCountdownSeconds. On each run it sends code 96 with
 * the remaining seconds, and once they are used up it sends code 97 and cancels
 * PayView.countdownTimer.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import java.util.TimerTask;

class PasswordCountdownTask extends TimerTask {
    final PayView payView;
    private int remainingSeconds;

    PasswordCountdownTask(PayView payView) {
        this.payView = payView;
        // Read after payView is set
        this.remainingSeconds = payView.getCountdownSeconds();
    }

    @Override
    public void run() {
        if(this.remainingSeconds >= 0) {
            // The value is sent before it is decremented. Starting from 3, four runs send "3",
            // "2", "1" and "0", and the fifth run takes the else branch.
            this.payView.sendMessage(96, this.remainingSeconds-- + "");
        } else {
            this.payView.sendMessage(97, "");
            this.payView.countdownTimer.cancel();
        }

    }
}
