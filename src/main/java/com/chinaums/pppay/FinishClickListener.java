/*
 * Click listener that closes the WebViewActivity it was built with by calling finish.
 */
package com.chinaums.pppay;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	FinishClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
