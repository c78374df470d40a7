/*
 * Handles the timestamp request made during welcome startup. Each outcome dismisses the loading
 * dialog first, then does nothing more once WelcomeActivity.isHandled() returns true. A failure
 * shows error "2000" with the message. A timeout shows "1006" with connect_timeout. A success with
 * a non-empty timestamp continues startup.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.GetTimeStampAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class TimeStampCallback extends BaseActionCallback {
	final WelcomeActivity activity;

	TimeStampCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Context context, String errCode,
			String msg, BaseResponse baseResponse) {
		DialogUtil.dismissLoading();
		if (!WelcomeActivity.isHandled()) {
			activity.showError("2000", msg);
		}
	}

	@Override
	public final void onTimeout(Context context) {
		DialogUtil.dismissLoading();
		if (!WelcomeActivity.isHandled()) {
			activity.showError("1006", context.getResources().getString(R.string.connect_timeout));
		}
	}

	@Override
	public final void onSuccess(Context context,
			BaseResponse baseResponse) {
		DialogUtil.dismissLoading();
		if (!WelcomeActivity.isHandled()) {
			GetTimeStampAction.Response response = (GetTimeStampAction.Response) baseResponse;
			// Only the presence of a timestamp is checked. With it empty, errInfo is shown as
			// "2000"; with both empty, nothing happens.
			if (!TextUtils.isEmpty(response.timestamp)) {
				WelcomeActivity.continueStartup(activity);
			} else if (!TextUtils.isEmpty(response.errInfo)) {
				activity.showError("2000", response.errInfo);
			}
		}
	}
}
