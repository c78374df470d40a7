/*
 * Receives quick-pay result bundles from the pppay SDK for FragmentVIPCard and takes no action on
 * them.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.os.Bundle;

import com.chinaums.pppay.quickpay.service.UmsQuickPayResultListener;

class QuickPayResultListener implements UmsQuickPayResultListener {

	final FragmentVIPCard card;

	QuickPayResultListener( final FragmentVIPCard card ) {
		this.card = card;
	}

	@Override
	public void umsServiceResult(Bundle data) {
	}
}
