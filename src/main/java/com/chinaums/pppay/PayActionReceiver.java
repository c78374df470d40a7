/*
 * Receives the pay dialog's own broadcasts. The close action closes the payment, the update action
 * calls onUpdateAction, and the message action shows the "content" extra. Any other action is
 * ignored.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PayActionReceiver extends BroadcastReceiver {
   final DialogPayActivity activity;

   PayActionReceiver(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void onReceive(Context paramContext, Intent intent) {
      String action = intent.getAction();
      Bundle extra;
      if(action.equals(DialogPayActivity.closeAction)) {
         DialogPayActivity.closePay(this.activity);
      } else if(action.equals(DialogPayActivity.updateAction)) {
         this.activity.onUpdateAction();
      } else if(action.equals(DialogPayActivity.messageAction)) {
         extra = intent.getExtras();
         DialogPayActivity.showPayMessage(this.activity, extra.getString("content"));
      }

   }
}
