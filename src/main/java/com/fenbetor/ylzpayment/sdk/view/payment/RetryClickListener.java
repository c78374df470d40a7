/*
 * Click handler that calls retry on the owning PayDialog.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final PayDialog owner;

	RetryClickListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.retry();
	}
}
