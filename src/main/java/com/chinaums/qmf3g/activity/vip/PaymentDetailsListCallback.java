package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.XmAccumFundPerDetailsQAction;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;

/**
 * Appends one page of statement records to the list and refreshes the adapter.
 */
class PaymentDetailsListCallback extends DefaultRequestDialog {
	final ActivityPaymentDetails details;

	PaymentDetailsListCallback(ActivityPaymentDetails details, ContextThemeWrapper context, RequestTag tag,
			boolean cancelable) {
		super(context, tag, cancelable);
		this.details = details;
	}

	@Override
	public void onError(BaseResponse response, String type, String message) {
		super.onError(response, type, message);
		// On error, loading ends with the current hasMore value and a failure result.
		details.finishLoadMore(details.hasMore, false);
		// Step back a page: the next load-more asks for page + 1, which is then the failed page again.
		details.page--;
	}

	@Override
	public void onTimeOut(BaseResponse response, String type, String message) {
		super.onTimeOut(response, type, message);
		details.page--;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		XmAccumFundPerDetailsQAction.XmPersonQResponse resp = response.fromJsonString(XmAccumFundPerDetailsQAction.XmPersonQResponse.class);
		if (!resp.hasError()) {
			// An empty page adds no items and marks the end of the list.
			if (resp.detail.size() != 0) {
				details.items.addAll(resp.detail);
				details.adapter.notifyDataSetChanged();
				// finishLoadMore runs before hasMore is updated below, so it still sees the
				// earlier value for this page.
				details.finishLoadMore(details.hasMore, true);
			} else {
				details.hasMore = false;
			}
			// a non-empty page shorter than 10 items is the last one
			if (resp.detail.size() != 0 && resp.detail.size() < 10) {
				details.hasMore = false;
			}
		}
	}
}
