/*
 * Cancels the pay-code screen. It clears the shared code and the activity's code, flags payment as
 * stopped, ends the countdown, resets the pay state, then finishes with result "1000" and its
 * status text.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class PayCancelListener implements ActionCallback {
    final DisplayViewPayActivity activity;

    PayCancelListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onAction() {
        // posStringCode is static, so clearing it also clears it for every other reader of
        // DisplayViewPayActivity.
        DisplayViewPayActivity.posStringCode = "";
        DisplayViewPayActivity.clearPayCode(this.activity);
        // payStopped is static as well, so the stop flag does not belong only to this activity
        // instance.
        DisplayViewPayActivity.payStopped = true;
        this.activity.countdownRunning = false;
        // countdownThread must already exist here, because it is used without a null check.
        this.activity.countdownThread.interrupt();
        DisplayViewPayActivity.resetPayState();
        this.activity.finishWithResult("1000", this.activity.getResources().getString(R.string.pos_pay_status_1000));
    }
}
