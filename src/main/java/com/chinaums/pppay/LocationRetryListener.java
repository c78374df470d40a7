/*
 * Confirm-button listener for LocationFailHandler's alert: it opens the location settings, then
 * starts a new location attempt through WelcomeActivity.retryLocation.
 */
package com.chinaums.pppay;

import android.view.View;

import com.chinaums.pppay.util.AppUtil;

final class LocationRetryListener implements View.OnClickListener {
	final LocationFailHandler handler;

	LocationRetryListener(LocationFailHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		AppUtil.openLocationSettings(handler.activity);
		WelcomeActivity.retryLocation(handler.activity);
	}
}
