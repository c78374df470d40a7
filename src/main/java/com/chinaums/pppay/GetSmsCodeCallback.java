/*
 * Handles the answer to the SMS-code request made from VerifySmsCodeActivity. Failure and timeout
 * only show a message and, unlike BindCardCallback, touch no loading state. On "0000" the
 * activity's smsCountDown is started and a success prompt is shown. Any other code shows errInfo
 * when present and otherwise does nothing.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class GetSmsCodeCallback extends BaseActionCallback {
	final VerifySmsCodeActivity activity;
	
	GetSmsCodeCallback(VerifySmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Context context, String errCode,
			String errInfo, BaseResponse baseResponse) {
		DialogUtil.showMessage(context, errInfo);
	}

	@Override
	public final void onTimeout(Context context) {
		DialogUtil.showMessage(context,
				context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public final void onSuccess(Context context,
			BaseResponse baseResponse) {
		GetIdVerifySmsCodeAction.Response response = (GetIdVerifySmsCodeAction.Response) baseResponse;
		if (response.errCode.equals("0000")) {
			// The countdown starts only after a "0000" answer, with 60 and the activity's timerTag
			// passed to start.
			activity.smsCountDown.start(activity, 60, activity.timerTag);
			DialogUtil.showMessage(context, context.getResources()
					.getString(R.string.ppplugin_getsmscode_ok_prompt));
		} else if (!TextUtils.isEmpty(response.errInfo)) {
			DialogUtil.showMessage(context, response.errInfo);
		}
	}
}
