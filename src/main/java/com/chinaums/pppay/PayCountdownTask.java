/*
 * Timer task for the pay dialog countdown, run on the Timer's own thread.
 */
package com.chinaums.pppay;

import java.util.TimerTask;

final class PayCountdownTask extends TimerTask {
   final DialogPayActivity activity;

   PayCountdownTask(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void run() {
      // The task ends the countdown when the seconds last recorded by the activity differ from the
      // shared static value, or when that value is negative. For example, 5 and 5 do nothing,
      // while 5 and 4, or -1, stop the timer and remove the pending UI runnable.
      if(this.activity.lastCountdownSeconds != DialogPayActivity.countdownSeconds || DialogPayActivity.countdownSeconds < 0) {
         DialogPayActivity.onCountdownEnd(this.activity);
         this.activity.countdownTimer.cancel();
         this.activity.uiHandler.removeCallbacks(this.activity.countdownRunnable);
      }

   }
}
