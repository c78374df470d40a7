/*
 * Closes the current dialog once the business pack opened from BillDownloadCallback reports that
 * it has finished.
 */
package com.chinaums.qmf3g.activity.vip;

import com.chinaums.opensdk.util.ResourceCallback;
import com.chinaums.qmf3g.util.DialogUtils;

class BizPackCallback implements ResourceCallback {
	final BillDownloadCallback owner;

	BizPackCallback(BillDownloadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		DialogUtils.dismissCurrentDialog();
	}
}
