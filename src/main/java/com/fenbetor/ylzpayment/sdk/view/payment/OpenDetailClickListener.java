/*
 * Opens the payment detail dialog, creating it on the owner at the first click and reusing it
 * afterwards; the owner's payParams are pushed into it before each showDetail.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
	final PayDialog owner;

	OpenDetailClickListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.detailDialog == null) {
			owner.detailDialog = new PayDetailDialog(owner.getContext(), owner);
		}
		owner.detailDialog.setPayParams(owner.payParams);
		owner.detailDialog.showDetail(owner.cardInfo);
	}
}
