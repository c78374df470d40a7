/*
 * Handles the reply to the second-pay channel query. On success it records the chosen channel on
 * the ActivitySecondPay. It then builds a ThirdBizPayPrepareRequest from the selected card, the
 * order id, session data and the factors the server returned. That request is kept on the activity
 * and sent with a ThirdBizPayPrepareCallback. On error it shows errInfo when present.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondBizChannelAction.SecondBizChannelResponse;
import com.chinaums.qmf3g.net.action.ThirdBizPayPrepareAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class BizChannelCallback extends DefaultRequestDialog {

	/**
	 * The activity whose fields this callback reads and writes; ThirdBizPayPrepareCallback reaches
	 * it through this field.
	 */
	final ActivitySecondPay pay;
	BizChannelCallback(ActivitySecondPay pay, ContextThemeWrapper dialogContext, RequestTag requestTag, boolean shouldDismiss) {
		super(dialogContext, requestTag, shouldDismiss);
		this.pay = pay;
	}
	 @Override
	public void onSuccess(BaseResponse response) {
		SecondBizChannelResponse channelResponse = response.fromJsonString(SecondBizChannelResponse.class);
		if (!channelResponse.hasError() ) {
			pay.payName = channelResponse.payChannel;
			// Stored on the activity because ThirdBizPayPrepareCallback later copies the factors
			// and call flow from it.
			pay.channelRequest = new ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest();
			pay.channelRequest.pAccount = pay.payCard.bankCardNo;//支付银行卡账号
			pay.channelRequest.accountNo = UserSession.qmfUser.accountNo;
			pay.channelRequest.payChannel = pay.payName;
			pay.channelRequest.issuerNo = pay.payCard.bankCode;
			// phoneText holds the order id that SecondOrderCallback saved from the order reply.
			pay.channelRequest.orderId = pay.phoneText;
			pay.channelRequest.personIdData = pay.limitText;
			pay.channelRequest.requiredFactor = channelResponse.requiredFactor;
			pay.channelRequest.optionalFactor = channelResponse.optionalFactor;
			pay.channelRequest.callFlow = channelResponse.callFlow;
			pay.channelRequest.billsMID = channelResponse.billsMID;
			pay.channelRequest.voucherId = UserSession.qmfUser.certNo;
			pay.channelRequest.saleType ="34";
			final String needFactor = channelResponse.requiredFactor;
			// A plain substring test: any requiredFactor containing "NM" adds the session's real
			// name.
			if(!TextUtils.isEmpty(needFactor) && needFactor.contains("NM")) {
				pay.channelRequest.userName = UserSession.qmfUser.realName;
			}
			if(!TextUtils.isEmpty(needFactor) && needFactor.contains("ID")) {
			}
			final RequestTag requestTag = pay.getSynchronizedTag();
			// Passes this callback as owner and the activity as the dialog context.
			RequestLauncher.doLoading(pay.channelRequest, requestTag, new ThirdBizPayPrepareCallback(this, pay,requestTag,false));
		} else {
			if (!TextUtils.isEmpty(channelResponse.errInfo)) {
				pay.showToast(channelResponse.errInfo);
			}
		}
	}
}
