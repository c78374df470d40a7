/*
 * Fills ActivityMyGoldDetails from a person query response. On success, eleven text views are set
 * from fields of the response's first detail entry. Errors go to the DefaultRequestDialog handler.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumulationFundPersonQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class GoldDetailsCallback extends DefaultRequestDialog {
	final ActivityMyGoldDetails details;

	GoldDetailsCallback(ActivityMyGoldDetails details, ContextThemeWrapper context, RequestTag tag, boolean cancelable) {
		super(context, tag, cancelable);
		this.details = details;
	}

	@Override
	public void onError(BaseResponse response, String type, String message) {
		super.onError(response, type, message);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		XmAccumulationFundPersonQAction.XmPersonQResponse resp = response.fromJsonString(XmAccumulationFundPersonQAction.XmPersonQResponse.class);
		// Only detail.get(0) is read, and any further entries are ignored. An error response
		// leaves every view as it was.
		if (!resp.hasError()) {
			// The balance is shown with a ¥ prefix, so a balance of 1200.50 reads ¥1200.50. All
			// other fields are set as returned.
			details.balanceText.setText("¥" + resp.detail.get(0).balance);
			details.accountText.setText(resp.detail.get(0).account);
			details.certifNameText.setText(resp.detail.get(0).certifName);
			details.certifIdText.setText(resp.detail.get(0).certifId);
			details.bankNameText.setText(resp.detail.get(0).bankName);
			details.siteNameText.setText(resp.detail.get(0).siteName);
			details.comNameText.setText(resp.detail.get(0).comName);
			details.applyDateText.setText(resp.detail.get(0).applyDate);
			details.basePerText.setText(resp.detail.get(0).basePer);
			details.dateToText.setText(resp.detail.get(0).dateTo);
			details.statusText.setText(resp.detail.get(0).status);
		}
	}
}
