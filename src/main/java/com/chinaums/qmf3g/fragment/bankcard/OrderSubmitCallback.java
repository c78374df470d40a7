/*
 * Handles the order submission from the detail fragment: on success the returned order id is
 * written into the activity's repayment info and the fragment registered as input_pwd is shown, so
 * the password step can read that id.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.SecondOrderAction.SecondOrderResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class OrderSubmitCallback extends ActivityLoadingView
{
	final CreditCardRepaymentDetailFragment paymentFragment;

	OrderSubmitCallback(CreditCardRepaymentDetailFragment fragment, Activity activity)
	{
		super(activity);
		this.paymentFragment = fragment;
	}

	@Override
	public void onSuccess(BaseResponse response)
	{
		SecondOrderResponse res = response.fromJsonString(SecondOrderResponse.class);
		
		if (!res.hasError())
		{
			this.paymentFragment.activity2.buildRepaymentsInfo().orderId = res.orderId;
			this.paymentFragment.activity2.showFragment("input_pwd");
		}
		else if (!TextUtils.isEmpty(res.errInfo))
		{
			this.paymentFragment.showToast(res.errInfo);
		}
	}
}
