/*
 * Pay-again choice of the timeout dialog. It reloads the pay code on the activity held by the
 * handler and leaves the screen open.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class DisplayViewRetryCallback implements ActionCallback {
   final DisplayViewMessageHandler activity;

   DisplayViewRetryCallback(DisplayViewMessageHandler a) {
      this.activity = a;
   }

   @Override
   public final void onAction() {
      DisplayViewPayActivity.reloadPayCode(this.activity.activity);
   }
}
