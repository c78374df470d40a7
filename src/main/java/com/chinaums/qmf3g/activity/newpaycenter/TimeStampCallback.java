/*
 * Submits the card payment from the confirm screen once a server timestamp arrives. The
 * millisecond timestamp, as a decimal string, is passed to getCiphertext of each visible CVN2 and
 * password field, and the results are stored in cardPayParam. The dynamic prepare request or the
 * normal payment is then submitted, depending on cardPayParam.isDynamicCardPay. An error reply
 * shows its errInfo if there is one and submits nothing.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class TimeStampCallback extends DefaultRequestDialog {

    final ActivityCardNumberPaymentConfirm confirm;

    TimeStampCallback(ActivityCardNumberPaymentConfirm activity, ContextThemeWrapper context, RequestTag tag, boolean flag) {
        super(context, tag, flag);
        confirm = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetTimeStampAction.GetTimeStampResponse timeStampResponse = response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
        if (!timeStampResponse.hasError()) {
            // 以服务端时间戳加密输入内容
            String s = String.valueOf(timeStampResponse.unixTimestampInMilliseconds);
            // 0 is View.VISIBLE. A hidden field leaves its encrypted value in cardPayParam
            // unchanged.
            if (confirm.cvn2_container.getVisibility() == 0) {
                confirm.cardPayParam.encryptedCvn2 = confirm.cvn2Edit.getCiphertext(s);
                // activateInput runs only after the ciphertext has been taken from the field.
                PasswordInputHelper.activateInput(confirm.cvn2Edit);
            }
            if (confirm.pwd_container.getVisibility() == 0) {
                confirm.cardPayParam.encryptedPwd = confirm.pwdEdit.getCiphertext(s);
                PasswordInputHelper.activateInput(confirm.pwdEdit);
            }
            if (confirm.cardPayParam.isDynamicCardPay) {
                confirm.submitDynamicPrepare();
            } else {
                confirm.submitNormalPay();
            }
        } else if (!TextUtils.isEmpty(timeStampResponse.errInfo)) {
            confirm.showToast(timeStampResponse.errInfo);
            return;
        }
    }
}
