/*
 * Runnable that hides the waiting view and shows the pay view, swapping the dialog from its
 * loading state.
 */
package com.chinaums.pppay;

import android.view.View;

final class PayViewSwitchTask implements Runnable {
   final DialogPayActivity activity;

   PayViewSwitchTask(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void run() {
      this.activity.waitingView.setVisibility(View.GONE);
      this.activity.payView.setVisibility(View.VISIBLE);
   }
}
