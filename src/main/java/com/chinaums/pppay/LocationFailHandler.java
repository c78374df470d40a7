/*
 * Handles the location result message on the welcome page, always dismissing the loading dialog
 * first. A message with what 9010 loads user data and enters the main page. Any other what shows
 * an alert whose confirm button runs LocationRetryListener.
 */
package com.chinaums.pppay;

import android.os.Handler;
import android.os.Message;

import com.chinaums.pppay.util.DialogUtil;

final class LocationFailHandler implements Handler.Callback {
	final WelcomeActivity activity;

	LocationFailHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		DialogUtil.dismissLoading();
		if (message.what == 9010) {
			WelcomeActivity.loadUserData(activity);
			activity.enterMainPage();
		} else {
			DialogUtil
					.showAlertDialog(
							activity,
							activity.getResources().getString(
									R.string.location_get_fail_title),
							activity.getResources().getString(
									R.string.location_get_fail_prompt),
							null,
							activity.getResources().getString(R.string.confirm),
							null, new LocationRetryListener(this));
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
