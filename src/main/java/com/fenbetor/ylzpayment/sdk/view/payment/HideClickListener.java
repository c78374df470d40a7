/*
 * Click handler that calls hide on the owning PayDialog.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class HideClickListener implements View.OnClickListener {
	final PayDialog owner;

	HideClickListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hide();
	}
}
