/*
 * Uses the server timestamp to encrypt the card secret on the card-info screen before moving on to
 * SMS verification. The timestamp goes to the secure input's getCiphertext, and the ciphertext is
 * stored on the activity before goToVerifySms runs. Error replies with text are shown as a toast.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class GetTimeStampCallback extends DefaultRequestDialog {
    final ActivityInputCardInfo activity;

    GetTimeStampCallback(ActivityInputCardInfo activity, ContextThemeWrapper context, RequestTag tag, boolean whetch) {
        super(context, tag, whetch);
        this.activity = activity;
    }

    public void onSuccess(BaseResponse paramBaseResponse) {
        GetTimeStampAction.GetTimeStampResponse result = paramBaseResponse.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);

        if (!result.hasError()) {
            String timeStamp = String.valueOf(result.unixTimestampInMilliseconds);
            if (!TextUtils.isEmpty(timeStamp)) {
                //信用卡取cvn2，借记卡取密码
                if ((this.activity.cardType.equals("1")) || (this.activity.cardType.equalsIgnoreCase("c"))) {
                    // The CVN2 factor is forced to "0" only when the account is not activated, not
                    // usable or not identity-verified; otherwise the field keeps its current
                    // factor. The debit path always sets "1".
                    if ((!QmfCommonUtils.isAccountActivated()) || (!QmfCommonUtils.isAccountUsable()) || (!QmfCommonUtils.isIdentityVerified())) {
                        activity.cvn2Edit.setEncryptFactor("0");
                    }
                    activity.creditCardCvn2 = activity.cvn2Edit.getCiphertext(timeStamp);
                } else if ((this.activity.cardType.equals("0")) || (this.activity.cardType.equalsIgnoreCase("d"))) {
                    activity.cardPwdEdit.setEncryptFactor("1");
                    activity.debitCardPassword = activity.cardPwdEdit.getCiphertext(timeStamp);
                }
                activity.goToVerifySms();
            }
        } else if (!TextUtils.isEmpty(result.errInfo)) {
            activity.showToast(result.errInfo);
        }
    }
}
