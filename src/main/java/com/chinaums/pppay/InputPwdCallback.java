/*
 * Confirm action that BindCardCallback attaches to its expired-card dialog. It opens
 * ActivityInputPayPassword from the verify activity with request code 10, so the answer returns to
 * that activity's onActivityResult.
 */
package com.chinaums.pppay;

import android.content.Intent;

import com.chinaums.pppay.util.ActionCallback;

final class InputPwdCallback implements ActionCallback {
	final BindCardCallback callback;

	InputPwdCallback(BindCardCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(this.callback.activity, ActivityInputPayPassword.class);
		intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
		this.callback.activity.startActivityForResult(intent, 10);
	}
}
