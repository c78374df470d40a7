/*
 * Handles the reply to the quick pay request built in PayPasswordFragment.requestQuickPay. A reply
 * without error reports success to the pay center with code 0 and then closes it through
 * finishPayment. An error reply or a failed request shows errInfo in the fragment's confirm
 * dialog, while time-outs keep the base handling.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PayCenterQuickPayAction.PayCenterQuickPayResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class QuickPayCallback extends DefaultRequestDialog {
	final PayPasswordFragment fragment;

	QuickPayCallback(PayPasswordFragment fragment0, ContextThemeWrapper context, RequestTag requestTag,
		 boolean showErrorDialog) {
		super(context, requestTag, showErrorDialog);
		fragment = fragment0;
	}

	@Override
	public void onSuccess(BaseResponse result) {
		PayCenterQuickPayResponse response = result.fromJsonString(PayCenterQuickPayResponse.class);
		if (!response.hasError()) {
			// Called before finishPayment, which finishes the host activity.
			fragment.activity4.callbackAllPayCenter(0, response.errCode, response.errInfo,fragment.activity4.isThirdPartyPay,fragment.activity4.isThirdAppPay);
			fragment.finishPayment();
			}else{
			fragment.showMessage(response.errInfo);//支付失败
			}
	}

	@Override
	public void onError(BaseResponse errorResult, String errCode, String errInfo) {
		// The base onError is not called, so only the fragment's dialog shows the error.
		fragment.showMessage(errInfo);
	}

	@Override
	public void onTimeOut(BaseResponse paramBaseResponse, String paramString1, String paramString2) {
		super.onTimeOut(paramBaseResponse, paramString1, paramString2);
	}
}
