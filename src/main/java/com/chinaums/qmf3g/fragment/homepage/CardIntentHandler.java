/*
 * Runs when the real-name prompt is confirmed and starts the stored intent with request code 2,
 * the same code FragmentCardBag uses for REQUEST_ADD_CARD.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class CardIntentHandler implements ActionCallback{

	final FragmentCardBag cardBag;
	final Intent intent;
	CardIntentHandler( final FragmentCardBag cardBag, final Intent intent ) {
		this.cardBag = cardBag;
		this.intent = intent;
	}
	@Override
	public void handle() {
		cardBag.startActivityForResult(intent, 2);
	}
}
