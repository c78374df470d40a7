/*
 * Give-up action of the timeout dialog. It clears both pay codes and sets the static payStopped so
 * the ticker sends no more refresh or query messages. It then clears the dialog flag, interrupts
 * the ticker, resets the pay state and closes the screen with result "1000".
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class DisplayViewGiveUpCallback implements ActionCallback {
   final DisplayViewMessageHandler callback;

   DisplayViewGiveUpCallback(DisplayViewMessageHandler a) {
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
