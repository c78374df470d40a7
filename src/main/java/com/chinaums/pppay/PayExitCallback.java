package com.chinaums.pppay;

import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.ActionCallback;

/**
 * Releases the card service before finishing the activity.
 */
final class PayExitCallback implements ActionCallback {
   final DialogPayActivity activity;

   PayExitCallback(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void onAction() {
      CardService.release();
      this.activity.finish();
   }
}
