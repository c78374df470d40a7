/*
 * Handles the reply to the reset-password request. Timeouts and failures show a message. Success
 * shows a confirmation, sets the static isPasswordReset flag on IdentityVerifyActivity, and
 * returns to AddCardActivity.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;

import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class ResetPasswordSuccessCallback extends BaseActionCallback {
	final SetPasswordActivity activity;
	
	ResetPasswordSuccessCallback(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTimeout(Context context) {
		DialogUtil.showMessage(
				context,
				context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public final void onSuccess(
			Context context, BaseResponse response) {
		DialogUtil.showMessage(
				context,
				activity.getResources().getString(R.string.ppplugin_resetpaypwd_ok));
		IdentityVerifyActivity.isPasswordReset = true;
		// 重置成功，返回添加银行卡页面
		Intent intent = new Intent(
				activity,
				AddCardActivity.class);
		intent.putExtra("isFinishCurPage", true);
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing AddCardActivity in the
		// task instead of stacking a new one; finish then ends this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
		DialogUtil.showMessage(context, errMsg);
	}
}
