/*
 * First step of the ActivityLoansRateDetails load. It shows the account, name and identity type
 * from the first entry of a loan query response, then uses that entry's contId to request the loan
 * detail.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class LoansRateDetailsCallback extends DefaultRequestDialog {
	final ActivityLoansRateDetails details;

	LoansRateDetailsCallback(ActivityLoansRateDetails details, ContextThemeWrapper context, RequestTag tag,
			boolean cancelable) {
		super(context, tag, cancelable);
		this.details = details;
	}

	@Override
	public void onError(BaseResponse response, String type, String message) {
		super.onError(response, type, message);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		XmAccumFundLoansQAction.XmPersonQResponse resp = response.fromJsonString(XmAccumFundLoansQAction.XmPersonQResponse.class);
		if (!resp.hasError()) {
			XmAccumFundLoansQAction.XmPersonQResponse.Detail info = resp.detail.get(0);
			this.details.idText.setText(info.account);
			this.details.nameText.setText(info.certifName);
			// Codes "1" to "6" map to the same labels as in LoansMsgQueryCallback. Other codes
			// match no case and leave typeText unchanged.
			switch (info.identityType) {
				case "1" :
					this.details.typeText.setText("主借款人");
					break;
				case "2" :
					this.details.typeText.setText("主借款人配偶");
					break;
				case "3" :
					this.details.typeText.setText("第三方借款人");
					break;
				case "4" :
					this.details.typeText.setText("无产权人");
					break;
				case "5" :
					this.details.typeText.setText("第三方配偶");
					break;
				case "6" :
					this.details.typeText.setText("无产权人配偶");
					break;
			}
			// The follow-up request runs only on a successful response, since contId comes from
			// this one.
			this.details.requestLoanDetail(info.contId);
		}
	}
}
