/*
 * Routes a dialog cancel to the activity's cancelSetPassword, the same call
 * SetPasswordCloseCallback makes.
 */
package com.chinaums.pppay;

import android.content.DialogInterface;

final class SetPasswordCancelListener implements DialogInterface.OnCancelListener {
	final SetPasswordActivity activity;
	
	SetPasswordCancelListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.cancelSetPassword();
	}
}
