/*
 * Action callback that, when triggered, calls exit on the single AppManager instance.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.util.ActionCallback;

final class ExitCallback implements ActionCallback {
	final WelcomeActivity activity;

	ExitCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		AppManager.getInstance().exit();
	}

}
