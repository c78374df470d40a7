/*
 * Handles the server time reply that comes before payment: the time is used to encrypt the typed
 * password, and the ciphertext plus the repayment's card number, bank code, amount and order id go
 * to requestSecondBizChannel. Errors and timeouts fall through to the base dialog handling.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.credit.CreditCardRepaymentsInfo;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class GetTimeStampCallback extends DefaultRequestDialog
{
	final CreditCardPwdFragment fragment;

	GetTimeStampCallback(CreditCardPwdFragment fragment, ContextThemeWrapper context, RequestTag tag, boolean showDefaultError)
	{
		super(context, tag, showDefaultError);
		this.fragment = fragment;
	}

	@Override
	public void onError(BaseResponse response, String errCode, String errDesc)
	{
		super.onError(response, errCode, errDesc);
	}

	@Override
	public void onSuccess(BaseResponse response)
	{
		GetTimeStampResponse res = response.fromJsonString(GetTimeStampResponse.class);
		
		// On error without errInfo nothing is shown and the password stays in the field.
		if (!res.hasError())
		{
			// The millisecond value is passed as plain decimal text.
			String timestamp = String.valueOf(res.unixTimestampInMilliseconds);
			// Password is encrypted together with the server timestamp
			String cipherPwd = this.fragment.payPasswordInput.getCiphertext(timestamp);
			PasswordInputHelper.activateInput(this.fragment.payPasswordInput);
			// orderId here comes from buildRepaymentsInfo, the same call OrderSubmitCallback
			// writes the submitted order id into.
			CreditCardRepaymentsInfo paymentInfo = this.fragment.activity3.buildRepaymentsInfo();
			this.fragment.requestSecondBizChannel(paymentInfo.payAccBankCardNo, paymentInfo.payAccBankCode, paymentInfo.moneyStr,
					paymentInfo.orderId, cipherPwd);
		}
		else if (!TextUtils.isEmpty(res.errInfo))
		{
			this.fragment.showToast(res.errInfo);
		}
	}

	@Override
	public void onTimeOut(BaseResponse response, String errCode, String errDesc)
	{
		super.onTimeOut(response, errCode, errDesc);
	}
}
