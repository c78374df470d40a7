/*
 * Runs pay-activity steps by message number. 0 finishes the activity and releases CardService,
 * first cleaning up when a request or session is pending. 1 handles a card read, 2 clears pending
 * state and 3 finishes the payment. Other numbers are ignored.
 */
package com.chinaums.pppay;

import android.os.Handler;
import android.os.Message;

import com.chinaums.pppay.service.CardService;

final class PayMessageHandler extends Handler {
   final DialogPayActivity activity;

   PayMessageHandler(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void handleMessage(Message msg) {
      if(msg.what == 0) {
         if(DialogPayActivity.pendingRequest != null || DialogPayActivity.pendingSession != null) {
            this.activity.cleanUp();
         }

         this.activity.finish();
         CardService.release();
      } else if(msg.what == 1) {
         DialogPayActivity.onCardRead(this.activity);
      } else if(msg.what == 2) {
         DialogPayActivity.clearPending();
      } else if(msg.what == 3) {
         DialogPayActivity.onPayFinished(this.activity);
      }

   }
}
