/*
 * Moves focus to the confirm-password field on any touch and returns false, so the touch is not
 * consumed and the view still handles it.
 */
package com.chinaums.pppay;

import android.view.MotionEvent;
import android.view.View;

final class ConfirmPasswordTouchListener implements View.OnTouchListener {
	final SetPasswordActivity activity;
	
	ConfirmPasswordTouchListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.confirmPasswordInput.requestFocus();
		
		return false;
	}
}
