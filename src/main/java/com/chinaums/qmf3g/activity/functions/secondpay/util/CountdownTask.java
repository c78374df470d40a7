/*
 * Timer task that TimerButton schedules once a second. It runs on the Timer thread, so it only
 * builds the label and posts the view changes to the button's handler, and it counts
 * remainingSeconds down as it goes.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import com.xm.xmsmk.R;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final TimerButton button;

	CountdownTask(TimerButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		// With 3 seconds the ticks show 3, 2, 1 and 0, and the fifth tick posts the reset. Later
		// ticks post the reset again until startTimer replaces the timer.
		if (button.remainingSeconds >= 0) {
			String buttonText = button.remainingSeconds
					+ button.getContext().getResources()
					.getString(R.string.timer_count_down_str_tail);

			button.handler.post(new CountdownTextUpdate(this, buttonText));

			--button.remainingSeconds;

		} else {
			button.handler.post(new ButtonResetRunnable(this));
		}
	}
}
