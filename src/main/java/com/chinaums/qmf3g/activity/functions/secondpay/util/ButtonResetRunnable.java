/*
 * Runs on the UI thread once a countdown has passed zero. It restores the button's saved label and
 * dark blue text color and enables the button again.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import com.xm.xmsmk.R;

class ButtonResetRunnable implements Runnable {

	final CountdownTask task;

	ButtonResetRunnable(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// originalText is captured when the TimerButton is constructed, so any text set on the
		// button later is not what comes back here.
		task.button.setText(task.button.originalText);
		task.button.setTextColor(task.button.getResources().getColor(
				R.color.darkblue_two));
		task.button.setEnabled(true);
	}
}
