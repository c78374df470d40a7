/*
 * Runs a once-per-second background ticker for the display pay screen. Each tick lowers the
 * activity's remaining seconds and the shared static code-refresh countdown, then posts numbered
 * messages to the activity's handler, which does the UI and network work on its own thread.
 * Message 3 redraws the countdown, 1 refreshes the pay code, 4 queries the payment status and 0
 * reports expiry. The loop runs while countdownRunning is set, and payStopped holds back refresh
 * and query messages.
 */
package com.chinaums.pppay;

final class DisplayViewCountdownThread extends Thread {
   final DisplayViewPayActivity activity;

   DisplayViewCountdownThread(DisplayViewPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void run() {
      if(!this.isInterrupted()) {
         while(this.activity.countdownRunning) {
            try {
               sleep(1000L);
               if(this.activity.remainingSeconds > 0) {
                  --this.activity.remainingSeconds;
                  // When the refresh countdown reaches exactly 0 it is pushed to -1, so message 1
                  // is sent once. After that neither branch matches until other code sets the
                  // counter again.
                  if(DisplayViewPayActivity.codeRefreshCountdown > 0) {
                     --DisplayViewPayActivity.codeRefreshCountdown;
                     this.activity.handler.sendEmptyMessage(3);
                  } else if(DisplayViewPayActivity.codeRefreshCountdown == 0) {
                     --DisplayViewPayActivity.codeRefreshCountdown;
                     if(DisplayViewPayActivity.payStopped) {
                        // Skips this tick's status-query step, so a stopped payment sends neither
                        // a refresh nor a query.
                        continue;
                     }
                     this.activity.handler.sendEmptyMessage(1);
                  }

                  if(this.activity.queryCounter >= 0) {
                     ++this.activity.queryCounter;
                     // query the result at the 4th and 12th tick, then every 16 ticks
                     if((4 == this.activity.queryCounter || 12 == this.activity.queryCounter || 12 == this.activity.queryCounter % 16) && !DisplayViewPayActivity.payStopped) {
                        this.activity.handler.sendEmptyMessage(4);
                     }
                  }
               } else {
                  // Reached once no seconds remain. Message 0 falls into the handler's timeout
                  // branch, and stopCountdown ends the run.
                  this.activity.handler.sendEmptyMessage(0);
                  DisplayViewPayActivity.stopCountdown(this.activity);
               }
            } catch (InterruptedException interruptedEx) {
               interruptedEx.printStackTrace();
            }
         }
      }

   }
}
