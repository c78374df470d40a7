/*
 * Enables the confirm button only when the new and confirm password fields both hold non-empty
 * text that matches after trimming, and switches the button background to match.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PasswordMatchWatcher implements TextWatcher {
	final SetPasswordActivity activity;
	
	PasswordMatchWatcher(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// This reads both fields instead of s, so the result is the same whichever field fired.
		// For example, "123456" and "123456 " match after trimming, while an empty or differing
		// value disables the button.
		String password = activity.newPasswordInput.getText().toString().trim();
		String newPassword = activity.confirmPasswordInput.getText().toString().trim();
		if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(newPassword) 
				&& password.equals(newPassword)) {
			activity.confirmButton.setClickable(true);
			activity.confirmButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
		} else {
			activity.confirmButton.setClickable(false);
			activity.confirmButton.setBackgroundResource(R.drawable.button_initail);
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
