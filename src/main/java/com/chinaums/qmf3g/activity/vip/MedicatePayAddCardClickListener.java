/*
 * Dialog button handler that opens ActivityAddCard from the pay activity. It reuses the supplied
 * intent, with cardType set to "02".
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.DialogInterface;
import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.ActivityAddCard;

class MedicatePayAddCardClickListener implements DialogInterface.OnClickListener {
	final ActivityMedicatePay pay;
	final Intent intent;

	MedicatePayAddCardClickListener(ActivityMedicatePay pay, Intent intent) {
		this.pay = pay;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		intent.setClass(pay, ActivityAddCard.class);
		intent.putExtra("cardType", "02");
		// The result comes back to pay's onActivityResult with request code 2.
		pay.startActivityForResult(intent,
				2);
	}
}
