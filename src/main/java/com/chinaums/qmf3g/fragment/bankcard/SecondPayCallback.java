/*
 * Handles the final pay reply, reaching the fragment and the carried amount and order id through
 * two parentCallback hops, ThirdBizPayPrepareCallback then SecondBizChannelCallback. Success needs
 * no error and respCode 00 and leads to the success screen; otherwise a non-cancelable dialog
 * shows errInfo with buttons that depend on the path.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondPayAction.SecondPayResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class SecondPayCallback extends DefaultRequestDialog
{
	final ThirdBizPayPrepareCallback parentCallback;

	SecondPayCallback(ThirdBizPayPrepareCallback parentCallback, ContextThemeWrapper context, RequestTag tag, boolean showDefaultError)
	{
		super(context, tag, showDefaultError);
		this.parentCallback = parentCallback;
	}

	@Override
	public void onError(BaseResponse response, String errCode, String errDesc)
	{
		SecondPayResponse res = response.fromJsonString(SecondPayResponse.class);
		String respCode = res.respCode;
		
		// respCode HQ gets a re-enter or forgot-password choice; any other error with errInfo gets
		// a pay-again or cancel choice with no cancel action; an empty errInfo shows nothing.
		if (!TextUtils.isEmpty(respCode) && respCode.equals("HQ"))
		{
			this.parentCallback.parentCallback.fragment.showConfirmDialog(res.errInfo, false,
					this.parentCallback.parentCallback.fragment.getResources().getString(R.string.again_enter),
					this.parentCallback.parentCallback.fragment.getResources().getString(R.string.ppplugin_forgetpwd_prompt),
					new ReenterPwdRunnable(this), new ForgetPwdRunnable(this));
		}
		else if (!TextUtils.isEmpty(res.errInfo))
		{
			this.parentCallback.parentCallback.fragment.showConfirmDialog(res.errInfo, false, 
					this.parentCallback.parentCallback.fragment.getResources().getString(R.string.again_pay),
					this.parentCallback.parentCallback.fragment.getResources().getString(R.string.cancel),
					new RepayRunnable(this), null);
		}
	}

	@Override
	public void onSuccess(BaseResponse response)
	{
		SecondPayResponse res = response.fromJsonString(SecondPayResponse.class);
		String respCode = res.respCode;
		
		// All three checks are required; a reply with no error but another respCode falls to the
		// dialog below when it carries errInfo.
		if (!res.hasError() && !TextUtils.isEmpty(respCode) && respCode.equals("00"))
		{
			this.parentCallback.parentCallback.fragment.navigateToSuccess(this.parentCallback.parentCallback.amount,
					this.parentCallback.parentCallback.orderId);
			this.parentCallback.parentCallback.fragment.activity3.finish();
		}
		else if (!TextUtils.isEmpty(res.errInfo))
		{
			// Both buttons get null actions here.
			this.parentCallback.parentCallback.fragment.showConfirmDialog(res.errInfo, false,
					this.parentCallback.parentCallback.fragment.getResources().getString(R.string.again_enter),
					this.parentCallback.parentCallback.fragment.getResources().getString(R.string.cancel), null, null);
		}
	}
}
