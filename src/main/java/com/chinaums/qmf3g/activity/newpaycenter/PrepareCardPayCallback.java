/*
 * Handles the response to the dynamic no-card pay prepare request. A parsed response without an
 * error moves straight on to submitting the dynamic payment; otherwise the server's error text is
 * shown, if there is any.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.DynamicNoCardPayPrepareAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

/**
 * 动态无卡支付准备请求的处理
 * 
 */
class PrepareCardPayCallback extends DefaultRequestDialog {

	final ActivityCardNumberPaymentConfirm activity;

	PrepareCardPayCallback(ActivityCardNumberPaymentConfirm activity, ContextThemeWrapper contextThemeWrapper,
			RequestTag tag, boolean lock) {
		super(contextThemeWrapper, tag, lock);
		this.activity = activity;
	}

	@Override
	public void onError(BaseResponse response, String outMsg, String errorMsg) {
		super.onError(response, outMsg, errorMsg);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareResponse dnps = response.fromJsonString(DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareResponse.class);
		if (!dnps.hasError()) {
			activity.submitDynamicPay();
		}else {
			// An error response with an empty errInfo shows nothing and does not submit.
			if(!TextUtils.isEmpty(dnps.errInfo)) {
				activity.showToast(dnps.errInfo);
			}
		}
	}

}
