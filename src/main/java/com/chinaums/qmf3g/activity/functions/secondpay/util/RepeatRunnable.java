/*
 * Repeat step for a held button. Each run steps the value by one through changeValue and reposts
 * itself after repeatDelay ms. Once both flags are false it stops posting.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

class RepeatRunnable implements Runnable {

	final CustomNumberPicker picker;

	RepeatRunnable(CustomNumberPicker picker) {
		this.picker = picker;
	}

	public void run() {
		// Increment is checked first, so if both flags are set only increment runs.
		if (picker.incrementing) {
			picker.changeValue(picker.value + 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		} else if (picker.decrementing) {
			picker.changeValue(picker.value - 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		}
	}
}
