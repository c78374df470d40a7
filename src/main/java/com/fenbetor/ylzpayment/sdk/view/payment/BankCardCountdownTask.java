/*
 * Drives a countdown for BankCardDialog by posting messages: 96 with the seconds left, then 97
 * when the count runs out, after which it cancels the dialog's countdownTimer.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.fenbetor.ylzpayment.sdk.util.Constants;

import java.util.TimerTask;

class BankCardCountdownTask extends TimerTask {
    final BankCardDialog dialog;
    private int remainingSeconds = Constants.COUNTDOWN_SECONDS;

    BankCardCountdownTask(BankCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(this.remainingSeconds >= 0) {
            // Posts before decrementing, so a COUNTDOWN_SECONDS of 60 sends 96 for 60 down to 0,
            // which is 61 messages, followed by one 97.
            this.dialog.sendMessage(96, this.remainingSeconds-- + "");
        } else {
            this.dialog.sendMessage(97, "");
            this.dialog.countdownTimer.cancel();
        }

    }
}
