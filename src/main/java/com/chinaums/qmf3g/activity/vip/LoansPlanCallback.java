/*
 * Loads a loan plan query response into ActivityLoansRateDetails, replacing its rateItems and
 * redrawing the timeline.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansPlanQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class LoansPlanCallback extends DefaultRequestDialog {
	final ActivityLoansRateDetails details;

	LoansPlanCallback(ActivityLoansRateDetails details, ContextThemeWrapper context, RequestTag tag, boolean cancelable) {
		super(context, tag, cancelable);
		this.details = details;
	}

	@Override
	public void onError(BaseResponse response, String type, String message) {
		super.onError(response, type, message);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		XmAccumFundLoansPlanQAction.XmPersonQResponse resp = response.fromJsonString(XmAccumFundLoansPlanQAction.XmPersonQResponse.class);
		if (!resp.hasError()) {
			// An empty detail list is ignored, so the previous items and timeline stay. Otherwise
			// the list is cleared before the new entries are added, so repeated loads do not stack
			// duplicates, and buildTimeline runs once rateItems holds the new data.
			if (resp.detail.size() != 0) {
				this.details.rateItems.clear();
				this.details.rateItems.addAll(resp.detail);
				this.details.buildTimeline();
			}
		}
	}
}
