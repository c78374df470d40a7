/*
 * Timer task that opens FragmentVIPCard's mCodeScan address with an ACTION_VIEW intent; run
 * executes on the Timer's background thread.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.content.Intent;
import android.net.Uri;

import java.util.TimerTask;

/**
 * 打开扫码地址
 */
class OpenCodeScanTask extends TimerTask {
	final FragmentVIPCard card;

	OpenCodeScanTask( final FragmentVIPCard fragmentVIPCard ) {
		card = fragmentVIPCard;
	}

	@Override
	public void run() {
		Uri uri = Uri.parse(card.mCodeScan);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		card.startActivity(intent);
	}
}
