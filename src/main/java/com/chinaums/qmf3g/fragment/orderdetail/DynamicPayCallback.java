/*
 * Handles the reply to the dynamic pay request from PayPasswordFragment.requestDynamicPay, which
 * is reached from the timestamp step or after a successful third-party prepare. A reply without
 * error reports success to the pay center and closes it. An error reply, or a failed request,
 * shows errInfo in the fragment's confirm dialog.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PayCenterDynamicPayAction.PayCenterDynamicPayResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class DynamicPayCallback extends DefaultRequestDialog {
	final PayPasswordFragment fragment;

	DynamicPayCallback(PayPasswordFragment fragment0, ContextThemeWrapper context, RequestTag requestTag,
		 boolean showErrorDialog) {
		super(context, requestTag, showErrorDialog);
		fragment = fragment0;
	}

	@Override
	public void onSuccess(BaseResponse result) {
		PayCenterDynamicPayResponse response = result.fromJsonString(PayCenterDynamicPayResponse.class);
		if (!response.hasError()) {
			// Reports to the host before finishPayment, because finishPayment finishes that
			// activity.
			fragment.activity4.callbackAllPayCenter(0, response.errCode, response.errInfo,fragment.activity4.isThirdPartyPay,fragment.activity4.isThirdAppPay);
			fragment.finishPayment();
			}else{
				fragment.showMessage(response.errInfo);
			}
	}

	@Override
	public void onError(BaseResponse errorResult, String errCode, String errInfo) {
		// The base onError is not called, so the error shows only in the fragment's dialog.
		fragment.showMessage(errInfo);
	}

	@Override
	public void onTimeOut(BaseResponse paramBaseResponse, String paramString1, String paramString2) {
		super.onTimeOut(paramBaseResponse, paramString1, paramString2);
	}
}
