/*
 * Cancels payment in the same way as PayCancelListener, but first unregisters the activity's
 * payReceiver when one is registered. It finishes with result "1019" and its status text instead
 * of "1000".
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class PayReceiverCancelListener implements ActionCallback {
    final DisplayViewPayActivity activity;

    PayReceiverCancelListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onAction() {
        // The null check, together with clearPayReceiver afterwards, means a second call does not
        // try to unregister the same receiver again. That matters because Android throws when
        // asked to unregister a receiver that is not registered.
        if (this.activity.payReceiver != null) {
            this.activity.unregisterReceiver(this.activity.payReceiver);
            DisplayViewPayActivity.clearPayReceiver(this.activity);
        }
        DisplayViewPayActivity.posStringCode = "";
        DisplayViewPayActivity.clearPayCode(this.activity);
        DisplayViewPayActivity.payStopped = true;
        this.activity.countdownRunning = false;
        this.activity.countdownThread.interrupt();
        DisplayViewPayActivity.resetPayState();
        this.activity.finishWithResult("1019", this.activity.getResources().getString(R.string.pos_pay_status_1019));
    }
}
