/*
 * Receives the bind-result broadcast sent by BindCardCallback and RegisterVerifyTokenCallback, and
 * passes its errCode and errInfo extras with the owning welcome activity to
 * WelcomeActivity.handleBindResult.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BindResultReceiver extends BroadcastReceiver {
	final WelcomeActivity activity;

	BindResultReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Intents with any other action are ignored.
		if (intent.getAction().equals(WelcomeActivity.ACTION_BIND_RESULT)) {
			String code = "errCode";
			String errCode = intent.getExtras().getString(code);
			String info = "errInfo";
			String errInfo = intent.getExtras().getString(info);
			WelcomeActivity.handleBindResult(activity, errCode, errInfo);
		}
	}
}
