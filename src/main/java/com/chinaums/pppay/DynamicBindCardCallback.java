/*
 * Handles the response to the dynamic bind-card configuration request for AddCardActivity. On code
 * "0000" it copies the returned fields into a Bundle under key_ names and calls
 * startBindCardWithFactors. Any other code shows the response's errInfo. Timeouts and errors are
 * passed to BaseActionCallback's handling.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.os.Bundle;

import com.chinaums.pppay.net.action.DynamicBindCardConfigAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class DynamicBindCardCallback extends BaseActionCallback {

    /**
     * The card details entered at request time are carried through so that startBindCardWithFactors receives
     * them with the server's response.
     */
    final AddCardActivity activity;
    final String cardNumber;
    final String cardName;
    final String expireDate;
    final String cvn2;
    final String mobile;
    final String statusCode;

    DynamicBindCardCallback(AddCardActivity addCardActivity, String cardNumber, String cardName, String expireDate,
                            String cvn2, String mobile, String statusCode) {
        this.activity = addCardActivity;
        this.cardNumber = cardNumber;
        this.cardName = cardName;
        this.expireDate = expireDate;
        this.cvn2 = cvn2;
        this.mobile = mobile;
        this.statusCode = statusCode;
    }

    @Override
    public void onTimeout(Context context) {
        super.onTimeout(context);
    }

    @Override
    public void onSuccess(Context context, BaseResponse basrResponse) {
        // The cast assumes this callback is attached only to a DynamicBindCardConfigAction
        // request.
        DynamicBindCardConfigAction.Response response = (DynamicBindCardConfigAction.Response) basrResponse;
        if (response.errCode.equals("0000")) {
            Bundle bundle = new Bundle();
            bundle.putString("key_bankCode", response.bankCode);
            bundle.putString("key_certNo", response.certNo);
            bundle.putString("key_bankCardPin", response.bankCardPin);
            bundle.putString("key_cvn2", response.cvn2);
            bundle.putString("key_cardExpire", response.cardExpire);
            bundle.putString("key_cardPhone", response.cardPhone);

            // The bundle's key_cvn2 and key_cardExpire hold the server's values, while the cvn2
            // and expireDate arguments hold the captured ones; both reach
            // startBindCardWithFactors.
            activity.startBindCardWithFactors(bundle, cardNumber, cardName, expireDate, cvn2, mobile, statusCode);
        }
        else {
            DialogUtil.showMessage(activity, response.errInfo);
        }
    }

    @Override
    public void onError(Context context, String errCode, String errMsg, BaseResponse basrResponse) {
        // Only the base class's error handling runs; nothing specific to this request is done.
        super.onError(context, errCode, errMsg, basrResponse);
    }

}
