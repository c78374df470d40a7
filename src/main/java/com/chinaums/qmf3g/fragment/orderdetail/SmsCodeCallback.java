/*
 * Handles the reply to the SMS code request from SmsCodeFragment. On success it toasts a sent
 * prompt and starts the 60-second resend countdown. On an error reply it toasts errInfo only when
 * there is text. Request failures and time-outs are left to the base class.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PayCenterSmsCodeAction.QuickPaySmsCodeResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class SmsCodeCallback extends DefaultRequestDialog{
	final SmsCodeFragment fragment;

	SmsCodeCallback(SmsCodeFragment fragment0, ContextThemeWrapper context, RequestTag requestTag,
		 boolean showErrorDialog) {
		super(context, requestTag, showErrorDialog);
		fragment = fragment0;
	}

	@Override
	public void onSuccess(BaseResponse result) {
		QuickPaySmsCodeResponse response = result.fromJsonString(QuickPaySmsCodeResponse.class);
		if (!response.hasError()) {
			fragment.showToast(R.string.ppplugin_getsmscode_ok_prompt);//提示短信验证码发送成功
			fragment.startCountDown();
		}else{
			if(!TextUtils.isEmpty(response.errInfo)){
				fragment.showToast(response.errInfo);
			}
		}
	}
}
