/*
 * Worker thread that submits the password set on PayView. It puts the SMS code and the encrypted
 * password into the shared request params and signs them with service "getOpenId" and a fresh
 * 20-character key. The result goes through CryptoUtil.encrypt, and the returned string is parsed
 * as a JSON map. Success sends code 94, any failure or exception sends 98, and the loading dialog
 * is dismissed at the end.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.PasswordEncryptor;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;

import java.util.Map;

class PasswordSetThread extends Thread {
    final PayView payView;

    PasswordSetThread(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        try {
            new PasswordEncryptor();
            this.payView.getRequestParams().put("", this.payView.smsCodeInput.getText().toString());
            // The password is passed through PasswordEncryptor.encrypt before it goes into the
            // params; the SMS code goes in as typed.
            this.payView.getRequestParams().put("", PasswordEncryptor.encrypt(this.payView.passwordInput.getText().toString()));
            Gson gson = new Gson();
            String key = RandomStringUtil.generate(20);
            String response = CryptoUtil.encrypt(gson.toJson(ErrorMessages.signWithService(this.payView.getRequestParams(), "getOpenId", key)), Constants.ENCRYPT_KEY, key);
            Map result = gson.fromJson(response, Map.class);
            if(Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                // The whole response string is forwarded with code 94, not just its entity, so the
                // receiver parses it again.
                this.payView.sendMessage(94, response);
            } else {
                this.payView.sendMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            this.payView.sendMessage(98, e.getMessage());
        } catch (Exception e) {
            // Any other exception is reported the same way as an HTTP failure; getMessage may be
            // null for some exception types.
            this.payView.sendMessage(98, e.getMessage());
        }

        // Reached after every branch and both catches, so the dialog is always dismissed.
        this.payView.loadingDialog.dismissSafely();
    }
}
