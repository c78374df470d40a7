/*
 * Handles the pay preparation reply and sends the final SecondPayRequest, answered by
 * SecondPayCallback. Channel, ciphertext, account and order id come from the
 * SecondBizChannelCallback parent, and the required and optional factors, call flow and billsMID
 * from the prepare request stored at construction, not from this reply.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondPayAction.SecondPayRequest;
import com.chinaums.qmf3g.net.action.ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest;
import com.chinaums.qmf3g.net.action.ThirdBizPayPrepareAction.ThirdBizPayPrepareResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class ThirdBizPayPrepareCallback extends DefaultRequestDialog
{
	final SecondBizChannelCallback parentCallback;
	final String payChannel;
	final ThirdBizPayPrepareRequest request;

	ThirdBizPayPrepareCallback(SecondBizChannelCallback parentCallback, ContextThemeWrapper context, RequestTag tag, boolean showDefaultError, String payChannel, ThirdBizPayPrepareRequest request)
	{
		super(context, tag, showDefaultError);
		this.parentCallback = parentCallback;
		this.payChannel = payChannel;
		this.request = request;
	}

	@Override
	public void onSuccess(BaseResponse response)
	{
		ThirdBizPayPrepareResponse res = response.fromJsonString(ThirdBizPayPrepareResponse.class);
		
		if (!res.hasError())
		{
			SecondPayRequest req = new SecondPayRequest();
			// The field's text is cleared once preparation succeeds, before the pay request is
			// sent; the ciphertext already held in personIdData is a separate string.
			this.parentCallback.fragment.payPasswordInput.clearText();
			req.personIdData = this.parentCallback.personIdData;
			req.pAccount = this.parentCallback.pAccount;
			req.payChannel = this.payChannel;
			// This step uses saleType 36 where the two earlier requests use 34.
			req.saleType = "36";
			req.orderId = this.parentCallback.orderId;
			req.accountNo = UserSession.qmfUser.accountNo;
			req.mobileId = UserSession.qmfUser.mobile;
			req.requiredFactor = this.request.requiredFactor;
			req.optionalFactor = this.request.optionalFactor;
			req.callFlow = this.request.callFlow;
			req.billsMID = this.request.billsMID;
			
			RequestTag tag = this.parentCallback.fragment.activity3.getSynchronizedTag();
			RequestLauncher.doLoading(req, tag, new SecondPayCallback(this, this.parentCallback.fragment.activity3, tag, false));
		}
		else if (!TextUtils.isEmpty(res.errInfo))
		{
			// Empty errInfo shows nothing and the chain stops here.
			this.parentCallback.fragment.showToast(res.errInfo);
		}
	}
}
