/*
 * Handles the reply to the third-party pay prepare request from requestThirdBizPayPrepare. Success
 * here is decided by errCode alone. It only moves the flow on to requestDynamicPay, whose own
 * callback completes the payment. Errors and time-outs of the request itself go to the base class.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondPayAction.SecondPayResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;

class SecondPayCallback extends DefaultRequestDialog {
	final PayPasswordFragment fragment;

	SecondPayCallback(PayPasswordFragment fragment0, ContextThemeWrapper context, RequestTag requestTag,
		 boolean showErrorDialog) {
		super(context, requestTag, showErrorDialog);
		fragment = fragment0;
	}

	@Override
	public void onSuccess(BaseResponse result) {
		SecondPayResponse response = result.fromJsonString(SecondPayResponse.class);
		// The isEmpty test keeps a missing errCode away from equals. Any code other than "0000",
		// such as "0001", instead shows errInfo in a dialog with no button text.
		if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
			fragment.requestDynamicPay();
		} else {
			String errMsg = response.errInfo;
			DialogUtils.showConfirmDialog(fragment.activity4,
					errMsg,
					null, null, false);
		}
	}

	@Override
	public void onError(BaseResponse paramBaseResponse, String paramString1, String paramString2) {
		super.onError(paramBaseResponse, paramString1, paramString2);
	}

	@Override
	public void onTimeOut(BaseResponse paramBaseResponse, String paramString1, String paramString2) {
		super.onTimeOut(paramBaseResponse, paramString1, paramString2);
	}
}
