/*
 * Stops a long-press decrement. When the finger lifts or the gesture is cancelled, it clears the
 * picker's decrementing flag, so RepeatRunnable stops reposting.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.view.MotionEvent;
import android.view.View;

class DecrementTouchListener implements View.OnTouchListener {

	final CustomNumberPicker picker;

	DecrementTouchListener(CustomNumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (picker.decrementing && (MotionEvent.ACTION_CANCEL == 
				motionEvent.getAction() ||
				MotionEvent.ACTION_UP == motionEvent.getAction())) {
			picker.decrementing = false;
		}
		// Returning false passes the event on, so the button's click and long-click handling still
		// run.
		return false;
	}

}
