/*
 * Handles the reply to a market discount request for OrderDetailFragment. A successful response
 * with no error inside it stores its discount list on the fragment, applies it and refreshes the
 * pay-mode view. An error inside the response is only logged.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.MarketDiscountAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class MarketDiscountCallback extends DefaultRequestDialog {

	final OrderDetailFragment fragment;


	MarketDiscountCallback(OrderDetailFragment fragment, ContextThemeWrapper context, RequestTag tag, boolean isShowErrorMessage) {
		super(context, tag, isShowErrorMessage);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		MarketDiscountAction.MarketDiscountResponse paycenterResponse = response.fromJsonString(MarketDiscountAction.MarketDiscountResponse.class);
		if(!paycenterResponse.hasError()){
			// Stored first so the fragment already holds the new list when the two calls below
			// run.
			fragment.discountCards = paycenterResponse.rstList;
			fragment.applyMarketDiscount();
			fragment.updatePayModeView(false);
		}else{
			Logger.log(""+paycenterResponse.errInfo);
		}
	}
	/**
	 * Request errors and timeouts do nothing here, so the fragment's discount state stays as it
	 * was.
	 */
	@Override
	public void onError(BaseResponse response, String errorCode,  String errorMessage) {}

	@Override
	public void onTimeOut(BaseResponse response, String errorCode,String errorMessage) {}
}
