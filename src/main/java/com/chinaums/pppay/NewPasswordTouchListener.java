/*
 * Moves focus to the new-password field on any touch and returns false, so the touch is not
 * consumed and the view still handles it.
 */
package com.chinaums.pppay;

import android.view.MotionEvent;
import android.view.View;

final class NewPasswordTouchListener implements View.OnTouchListener {
	final SetPasswordActivity activity;
	
	NewPasswordTouchListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.newPasswordInput.requestFocus();
		
		return false;
	}
}
