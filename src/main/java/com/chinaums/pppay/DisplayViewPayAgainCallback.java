/*
 * Confirm action of the one-button timeout dialog. Its steps match the give-up action: it clears
 * the pay codes, sets payStopped, clears the dialog flag, interrupts the ticker, resets the state
 * and closes the screen with result "1000".
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class DisplayViewPayAgainCallback implements ActionCallback {
   final DisplayViewMessageHandler callback;

   DisplayViewPayAgainCallback(DisplayViewMessageHandler a) {
      this.callback = a;
   }

   @Override
   public final void onAction() {
      DisplayViewPayActivity.posStringCode = "";
      DisplayViewPayActivity.clearPayCode(this.callback.activity);
      DisplayViewPayActivity.payStopped = true;
      this.callback.activity.timeoutDialogShowing = false;
      this.callback.activity.countdownThread.interrupt();
      DisplayViewPayActivity.resetPayState();
      this.callback.activity.finishWithResult("1000", this.callback.activity.getResources().getString(R.string.pos_pay_status_1000));
   }
}
