/*
 * Handles the card verification response for AddCardActivity. A "0000" code leads to startBindCard
 * only when the trimmed cardholder name is non-blank, a network is available and dynamic elements
 * were returned. These elements are passed in a Bundle along with the card number and the
 * response's bank details. A blank name or a non-"0000" code shows a fixed message instead, a
 * timeout shows a connection-timeout message, and an error shows the server's message.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.VerifyCardAddAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

final class VerifyCardCallback extends BaseActionCallback {

    final AddCardActivity activity;
    final String cardNumber;

    VerifyCardCallback(AddCardActivity addCardActivity, String cardNumber) {
        this.activity = addCardActivity;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onTimeout(Context context) {
        DialogUtil.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public void onSuccess(Context context, BaseResponse baseResponse) {
        VerifyCardAddAction.Response response = (VerifyCardAddAction.Response) baseResponse;
        if (response.errCode.equals("0000")) {
            // The name is read from the field when the response arrives, not when the request was
            // sent, and it is stored on the activity even if it turns out blank.
            activity.cardName = activity.cardNameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(activity.cardName)) {
                // Binding starts only when a network is available and dynamicElements is
                // present. Otherwise nothing more happens and no message is shown.
                if (AppUtil.isNetworkAvailable(activity, true)) {
                    if (response.dynamicElements != null) {
                        Bundle bundle = new Bundle();
                        // Uses the same key_ names as DynamicBindCardCallback, so both binding
                        // paths receive the elements under identical keys.
                        bundle.putString("key_bankCode", response.dynamicElements.bankCode);
                        bundle.putString("key_certNo", response.dynamicElements.certNo);
                        bundle.putString("key_bankCardPin", response.dynamicElements.bankCardPin);
                        bundle.putString("key_cvn2", response.dynamicElements.cvn2);
                        bundle.putString("key_cardExpire", response.dynamicElements.cardExpire);
                        bundle.putString("key_cardPhone", response.dynamicElements.cardPhone);
                        activity.startBindCard(bundle, response.canVerifyFlag, cardNumber, response.cardType, response.bankName,
                                response.bankCode, response.tips);
                    }
                }
            }
            else {
                DialogUtil.showMessage(activity, activity.getResources().getString(R.string.ppplugin_request_cardname_empty_hint));
            }
        }
        else {
            // A non-"0000" code is reported with a fixed resource message instead of the
            // response's own text.
            DialogUtil.showMessage(activity, activity.getResources().getString(R.string.ppplugin_not_supportcard_prompt));
        }
    }

    @Override
    public void onError(Context context, String errCode, String errMsg, BaseResponse baseResponse) {
        // errMsg is shown as given, with no fallback text.
        DialogUtil.showMessage(context, errMsg);
    }

}
