/*
 * Timer task that posts the remaining count to PayDialog as message 96 on each run; once 0 has
 * been posted, the next run posts 97 and cancels the owner's timer.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.fenbetor.ylzpayment.sdk.util.Constants;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    private int i = Constants.COUNTDOWN_SECONDS;
    final PayDialog owner;

    CountdownTask(PayDialog owner) {
    	this.owner = owner;
    }

    @Override
	public void run() {
		if (i >= 0) {
			owner.postMessage(96, (i--) + "");
		} else {
			owner.postMessage(97, "");
			owner.countdownTimer.cancel();
		}
	}
}
