/*
 * Dialog button listener for FragmentVIPCard: whichever button it is attached to opens
 * ActivityRealNameCertification from the fragment's activity, ignoring which.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.content.DialogInterface;
import android.content.Intent;

import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;

class RealNameDialogListener implements DialogInterface.OnClickListener {
	final FragmentVIPCard card;
	RealNameDialogListener( final FragmentVIPCard card ) {
		this.card = card;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(card.mActivity, ActivityRealNameCertification.class);
		card.startActivity(intent);
	}
}
