package com.chinaums.pppay;

/**
 * Posted to swap the waiting view (GONE, 8) for the pay view (VISIBLE, 0).
 */
final class PayViewSwitchTask implements Runnable {
   final DialogPayActivity activity;

   PayViewSwitchTask(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void run() {
      this.activity.waitingView.setVisibility(8);
      this.activity.payView.setVisibility(0);
   }
}
