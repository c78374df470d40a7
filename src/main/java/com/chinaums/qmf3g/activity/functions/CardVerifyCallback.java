/*
 * Handles the reply to the card verification request sent from the SMS-code screen. A successful
 * reply must carry both a license code and an expiry time. With them, an activated account goes on
 * to requestRegisterVerifyToken, and any other account is sent to the set-password screen with
 * every card and user detail the activity holds. An error-flagged reply with text calls
 * startCountdown and shows a warning dialog. Request failures toast the message and close the
 * screen unless the code is empty or 9999.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CardVerifyTokenAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.xm.xmsmk.R;

class CardVerifyCallback extends DefaultRequestDialog {
    final ActivityVerifySmsCode activity;

    CardVerifyCallback(ActivityVerifySmsCode paramActivityVerifySmsCode, ContextThemeWrapper context, RequestTag tag, boolean whetch) {
        super(context, tag, whetch);
        activity = paramActivityVerifySmsCode;

    }

    public void onError(BaseResponse response, String errCode, String errMsg) {
        this.activity.showToast(errMsg);
        // An empty code or 9999 keeps the screen open; any other code finishes it after the toast.
        if (!TextUtils.isEmpty(errCode) && !"9999".equals(errCode.trim())) {
            activity.finish();
        }
    }

    public void onSuccess(BaseResponse response) {
        CardVerifyTokenAction.CardVerifyTokenResponse result = response.fromJsonString(CardVerifyTokenAction.CardVerifyTokenResponse.class);

        if (!result.hasError()) {
            String licenseCode = result.licenseCode;
            String expTime = result.expirationTime;
            // Either value missing counts as bad data: a net_data_error toast and no navigation at
            // all.
            if ((QmfCommonUtils.isEmptyString(licenseCode)) || (QmfCommonUtils.isEmptyString(expTime))) {
                this.activity.showToast(activity.getResources().getString(R.string.net_data_error));
                return;
            } else if (QmfCommonUtils.isAccountActivated()) {
                // Activated accounts skip the password screen and pass the new license code with
                // the activity's stored authCode.
                this.activity.requestRegisterVerifyToken(licenseCode, activity.authCode);
            } else {
                //验证成功，进入设置密码页面
                Intent localIntent = new Intent(activity, ActivitySetPassword.class);
                // Every field the activity collected is forwarded as an extra, plus the new
                // license code. The password screen's result returns to this activity under
                // REQUEST_CODE.
                localIntent.putExtra("mobile", activity.mobile);
                localIntent.putExtra("merchantId", activity.merchantId);
                localIntent.putExtra("merchantUserId", activity.merchantUserId);
                localIntent.putExtra("cardPhoneNum", activity.cardPhoneNum);

                localIntent.putExtra("cardType", activity.cardType);
                localIntent.putExtra("cardNum", activity.cardNum);
                localIntent.putExtra("bankName", activity.bankName);
                localIntent.putExtra("bankCode", activity.bankCode);
                localIntent.putExtra("userName", activity.userName);
                localIntent.putExtra("creditCardCvn2", activity.creditCardCvn2);

                localIntent.putExtra("debitCardPassword", activity.debitCardPassword);
                localIntent.putExtra("authCode", activity.authCode);
                localIntent.putExtra("cardExpire", activity.cardExpire);
                localIntent.putExtra("certNo", activity.certNo);
                localIntent.putExtra("pageFrom", activity.pageFrom);

                localIntent.putExtra("licenseCode", licenseCode);
                this.activity.startActivityForResult(localIntent, ActivityVerifySmsCode.REQUEST_CODE);
            }
        } else if (!TextUtils.isEmpty(result.errInfo)) {
            // startCountdown runs before the dialog appears. The warning dialog has a single
            // confirm button, and its close view is hidden once it is shown.
            activity.startCountdown();
            BasicDialog dialog = (BasicDialog) DialogUtils.createWarningDialog(activity, result.errInfo, false,
                    "确定", null);
            dialog.show();
            dialog.hiddenCloseView();
        }
    }
}
