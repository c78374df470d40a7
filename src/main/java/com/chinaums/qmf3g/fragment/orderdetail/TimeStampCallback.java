/*
 * Handles the server timestamp reply that follows password entry. The timestamp string is used to
 * take the password ciphertext, which is stored in the host's orderAmount for the later pay
 * requests. The selected card then decides the next step. Error replies toast errInfo when it is
 * present, and failures and time-outs go to the base class.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class TimeStampCallback extends DefaultRequestDialog {
	final PayPasswordFragment fragment;

	TimeStampCallback(PayPasswordFragment fragment0, ContextThemeWrapper context, RequestTag requestTag,
		 boolean showErrorDialog) {
		super(context, requestTag, showErrorDialog);
		fragment = fragment0;
	}

	@Override
	public void onSuccess(BaseResponse result) {
		GetTimeStampResponse response = result.fromJsonString(GetTimeStampResponse.class);
		if (!response.hasError()) {
			//将包含时间戳 以字符串形式
			String timeStampStr = String.valueOf(response.unixTimestampInMilliseconds);//服务器时间
			//用时间戳取得密码密文
			fragment.activity4.orderAmount = fragment.passwordInput.getCiphertext(timeStampStr);
			PasswordInputHelper.activateInput(fragment.passwordInput);
			// For itemType 0, a cardless order whose merchantId contains "DC" goes to the SMS code
			// page, and other cardless orders go to third-party prepare and then dynamic pay. The
			// remaining itemType 0 orders use quick pay. For itemType 1, cardless orders use
			// dynamic pay and the rest use quick pay. Any other itemType sends nothing further.
			if (fragment.activity4.selectedCard.itemType == 0) {
				if (fragment.activity4.isCardless && fragment.activity4.merchantId.contains("DC")) {
					fragment.activity4.showPaycenterFragment("input_sms_code");
					//第三方支付
				} else if (fragment.activity4.isCardless) {
					//请求第三方支付准备
					fragment.requestThirdBizPayPrepare();
					//快捷支付
				} else {
					//请求快捷支付
					fragment.requestQuickPay();
				}
			} else if (fragment.activity4.selectedCard.itemType == 1) {
				if (fragment.activity4.isCardless) {
					fragment.requestDynamicPay();
				} else {
					fragment.requestQuickPay();
				}
			}
			//如果错误
		} else {
			if (!TextUtils.isEmpty(response.errInfo)) {
				fragment.showToast(response.errInfo);
			}
		}
	}

	@Override
	public void onError(BaseResponse paramBaseResponse, String paramString1, String paramString2) {
		super.onError(paramBaseResponse, paramString1, paramString2);
	}

	@Override
	public void onTimeOut(BaseResponse paramBaseResponse, String paramString1, String paramString2) {
		super.onTimeOut(paramBaseResponse, paramString1, paramString2);
	}
}
