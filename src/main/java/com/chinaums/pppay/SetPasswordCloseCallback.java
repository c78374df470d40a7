/*
 * Calls the activity's cancelSetPassword when the action fires, matching what
 * SetPasswordCancelListener does on a dialog cancel.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class SetPasswordCloseCallback implements ActionCallback {
	final SetPasswordActivity activity;
	
	SetPasswordCloseCallback(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAction() {
		activity.cancelSetPassword();
	}
}
