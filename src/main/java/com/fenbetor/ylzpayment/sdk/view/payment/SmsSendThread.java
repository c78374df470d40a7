/*
 * Worker thread that asks for the SMS code used when adding a bank card. It copies card and phone
 * from requestParams into resultData. It then builds a sorted request from the phone and card
 * input fields plus service "addBankCardSms", signs it with a random key and passes it through
 * CryptoUtil.encryptSigned. The returned string is parsed as a JSON map, and its errorcode selects
 * code 2, 3, 99 or 98. The loading dialog is dismissed at the end.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

class SmsSendThread extends Thread {
    final BankCardDialog payView;

    SmsSendThread(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            this.payView.resultData.put(Constants.CARD_NO_KEY, this.payView.requestParams.get(Constants.CARD_NO_KEY));
            this.payView.resultData.put(Constants.PHONE_KEY, this.payView.requestParams.get(Constants.PHONE_KEY));
            Map<String, String> params = new TreeMap<>();
            // The request takes the current input field values, not the requestParams values
            // copied into resultData above.
            params.put("bankPhoneNo", this.payView.phoneInput.getValue());
            params.put("bankCardNo", this.payView.cardNoInput.getValue());
            params.put("service", "addBankCardSms");
            // The same random key is used for signing and for encryptSigned.
            String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            // response holds the signed request JSON here; the next line replaces it with the
            // string that is parsed as the result.
            String response = SignedParamBuilder.toSignedJson(params, key);
            response = CryptoUtil.encryptSigned(response, key);
            Map result = gson.fromJson(response, Map.class);
            if(Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                Map entity = (Map)result.get("entity");
                // The order number is kept in requestParams under bankOrderFormNo for the dialog's
                // later steps.
                this.payView.requestParams.put("bankOrderFormNo", (String)entity.get("orderFormNo"));
                this.payView.sendMessage(2, "");
            } else if(Constants.RETRY_CODE.equals(result.get("errorcode"))) {
                this.payView.sendMessage(3, result.get("message"));
            } else if(Constants.SESSION_EXPIRED_CODE.equals(result.get("errorcode"))) {
                // SESSION_EXPIRED_CODE sends 99 with no payload, unlike the other failure
                // branches, which forward the server message.
                this.payView.sendMessage(99, null);
            } else {
                this.payView.sendMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            // Only YlzHttpException reports a message; other exceptions send nothing before the
            // dismiss below.
            this.payView.sendMessage(98, e.getMessage());
        } catch (Exception e) {
        }

        // Runs after every branch and both catches, so the loading dialog is dismissed either way.
        this.payView.loadingDialog.dismissSafely();
    }
}
