/*
 * Handles the pay channel reply: it builds a ThirdBizPayPrepareRequest from the values
 * requestSecondBizChannel carried in, the session user, and the channel, factors, call flow and
 * billsMID returned by the server, then sends it with ThirdBizPayPrepareCallback. The request
 * object itself is handed on so its factor fields reach the final pay request.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondBizChannelAction.SecondBizChannelResponse;
import com.chinaums.qmf3g.net.action.ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class SecondBizChannelCallback extends DefaultRequestDialog
{
	final CreditCardPwdFragment fragment;
	/**
	 * personIdData is the password ciphertext; amount is not sent here and is kept for
	 * SecondPayCallback to pass to the success screen.
	 */
	final String personIdData, pAccount, issuerNo, orderId, amount;

	/**
	 * The five strings are positional and of one type, so callers must keep the order pAccount,
	 * issuerNo, orderId, personIdData, amount.
	 */
	SecondBizChannelCallback(CreditCardPwdFragment fragment, ContextThemeWrapper context, RequestTag tag, boolean showDefaultError, String pAccount,
			String issuerNo, String orderId, String personIdData, String amount)
	{
		super(context, tag, showDefaultError);
		this.fragment = fragment;
		this.personIdData = personIdData;
		this.pAccount = pAccount;
		this.issuerNo = issuerNo;
		this.orderId = orderId;
		this.amount = amount;
	}

	@Override
	public void onSuccess(BaseResponse response)
	{
		SecondBizChannelResponse res = response.fromJsonString(SecondBizChannelResponse.class);
		
		if (!res.hasError())
		{
			String payChannel = res.payChannel;
			ThirdBizPayPrepareRequest req = new ThirdBizPayPrepareRequest();
			req.pAccount = this.pAccount;
			req.accountNo = UserSession.qmfUser.accountNo;
			req.payChannel = payChannel;
			req.issuerNo = this.issuerNo;
			req.orderId = this.orderId;
			req.personIdData = this.personIdData;
			req.requiredFactor = res.requiredFactor;
			req.optionalFactor = res.optionalFactor;
			req.callFlow = res.callFlow;
			req.billsMID = res.billsMID;
			req.voucherId = UserSession.qmfUser.certNo;
			req.saleType = "34";
			
			String factor = res.requiredFactor;
			
			// The real name is added only when the required factor text contains NM.
			if (!TextUtils.isEmpty(factor) && factor.contains("NM"))
				req.userName = UserSession.qmfUser.realName;
			
			if (!TextUtils.isEmpty(factor) && factor.contains("ID"))
			{
			}
			
			RequestTag tag = this.fragment.activity3.getSynchronizedTag();
			RequestLauncher.doLoading(req, tag,
					new ThirdBizPayPrepareCallback(this, this.fragment.activity3, tag, false, payChannel, req));
		}
		else if (!TextUtils.isEmpty(res.errInfo))
		{
			this.fragment.showToast(res.errInfo);
		}
	}
}
