/*
 * Stops a long-press increment. When the finger lifts or the gesture is cancelled, it clears the
 * picker's incrementing flag, so RepeatRunnable stops reposting.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.view.MotionEvent;
import android.view.View;

class IncrementTouchListener implements View.OnTouchListener {

	final CustomNumberPicker picker;

	IncrementTouchListener(CustomNumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (picker.incrementing && (MotionEvent.ACTION_CANCEL == 
				motionEvent.getAction() ||
				MotionEvent.ACTION_UP == motionEvent.getAction())) {
			picker.incrementing = false;
		}
		// Returning false passes the event on, so the button's click and long-click handling still
		// run.
		return false;
	}

}
