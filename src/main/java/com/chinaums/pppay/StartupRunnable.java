/*
 * Decides where WelcomeActivity goes when startup runs. The first run clears isFirstRun so this
 * branch happens once, then either shows a no-network prompt or loads user data and enters the
 * main page. Later runs with payMode "2" load user data and enter the main page again; every other
 * mode goes to login.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.AppUtil;

final class StartupRunnable implements Runnable {
	final WelcomeActivity activity;

	StartupRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		if (activity.isFirstRun) {
			activity.isFirstRun = false;
			// With no network, payModes "2" and "5" always get the general prompt. Other modes get
			// the first-visit prompt on the first visit.
			if (!AppUtil.isNetworkAvailable(activity, false)) {
				if ((AppUtil.isFirstVisit(activity
						.getApplicationContext()))
						&& (!BasicActivity.payMode.equals("2"))
						&& (!BasicActivity.payMode.equals("5"))) {
					WelcomeActivity.showNoNetworkPrompt(activity, activity.getResources()
							.getString(R.string.ppplugin_firstvisit_no_network_prompt));
				} else {
					WelcomeActivity
							.showNoNetworkPrompt(
									activity,
									activity.getResources()
											.getString(
													R.string.ppplugin_no_network_prompt));
				}
			} else {
				WelcomeActivity.loadUserData(activity);
				// enterMainPage is skipped when isMainShown is already set, so the main page is
				// not entered twice.
				if (!activity.isMainShown)
					activity.enterMainPage();
			}
		} else if (BasicActivity.payMode.equals("2")) {
			WelcomeActivity.loadUserData(activity);
			if (!activity.isMainShown)
				activity.enterMainPage();
		} else {
			WelcomeActivity.goToLogin(activity);
		}
	}
}
