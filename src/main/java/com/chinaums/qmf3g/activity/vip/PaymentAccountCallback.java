/*
 * First step of loading ActivityPaymentDetails: a person query response supplies the account and
 * bankNo used before the paged request is made.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumulationFundPersonQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class PaymentAccountCallback extends DefaultRequestDialog {
	final ActivityPaymentDetails details;

	PaymentAccountCallback(ActivityPaymentDetails details, ContextThemeWrapper context, RequestTag tag,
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
		XmAccumulationFundPersonQAction.XmPersonQResponse resp = response.fromJsonString(XmAccumulationFundPersonQAction.XmPersonQResponse.class);
		if (!resp.hasError()) {
			XmAccumulationFundPersonQAction.XmPersonQResponse.Detail detail = resp.detail.get(0);
			// Both values come from the first detail entry only and are stored on the activity
			// before the page request starts. That request uses the activity's current page value,
			// not a fixed first page.
			details.account = detail.account;
			details.bankNo = detail.bankNo;
			//去获取流水
			details.requestPage(details.page);
		}
	}
}
