/*
 * Posted to the UI thread for each countdown tick. It shows the remaining-seconds text in gray and
 * keeps the button disabled.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import com.xm.xmsmk.R;

class CountdownTextUpdate implements Runnable {

	final CountdownTask task;
	final String text;

	CountdownTextUpdate(CountdownTask task, String text) {
		this.task = task;
		this.text = text;
	}

	@Override
	public void run() {
		task.button.setText(text);
		task.button.setTextColor(task.button.getResources().getColor(
				R.color.gray_a));
		task.button.setEnabled(false);
	}
}
