/*
 * Receives a random key from the key request and uses it to encrypt both password fields. For
 * entry type forgetPwd, the ciphertexts go straight to resetPassword. Otherwise they are stored on
 * the activity and savePassword runs. Timeouts and failures only show a message.
 */
package com.chinaums.pppay;

import android.content.Context;

import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class SetPasswordKeyCallback extends BaseActionCallback {
	final SetPasswordActivity activity;
	
	SetPasswordKeyCallback(SetPasswordActivity activity) {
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
		GetRandomKeyAction.Response mResponse = (GetRandomKeyAction.Response) response;
		
		// keyId is stored first because every getEncryptedText call below reads it back from the
		// activity.
		activity.keyId = mResponse.keyId;
		// 随机密钥
		String randomKey = mResponse.keyData;
		// 根据密钥对输入的密码进行加密
		String encryptedNewPwd = activity.newPasswordInput.getEncryptedText(randomKey, activity.keyId);
		String encryptConfirmPwd = activity.confirmPasswordInput.getEncryptedText(randomKey, activity.keyId);
		// entryType must be non-null, because equals is called on it.
		if (activity.entryType.equals("forgetPwd")) {
			// 忘记密码，重置密码
			activity.resetPassword(encryptedNewPwd, encryptConfirmPwd, activity.keyId);
		} else {
			// 走保存新密码流程
			activity.encryptedNewPassword = activity.newPasswordInput.getEncryptedText(randomKey, activity.keyId);
			activity.encryptedConfirmPassword = activity.confirmPasswordInput.getEncryptedText(randomKey, activity.keyId);
			// encryptedPassword is a separate encryption of the new-password field, and all three
			// encrypted fields are set before savePassword is called.
			activity.encryptedPassword = activity.newPasswordInput.getEncryptedText(randomKey, activity.keyId);
			activity.savePassword();
		}
	}

	@Override
	public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
		DialogUtil.showMessage(context, errMsg);
	}
}
