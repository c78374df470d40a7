/*
 * Runs a signed query off the UI thread using the dialog's resultData, then reports back through
 * the dialog's sendMessage. On success it stores a value from the response entity in statusMessage
 * and sends code 4; on an error code it clears statusMessage and sends code 98 with the server
 * message. Each request uses a fresh 20-character random key, passed both to signParams and to
 * CryptoUtil.encrypt.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;

import java.util.Map;

class BankCardPayQueryThread extends Thread {
    final BankCardDialog dialog;

    BankCardPayQueryThread(BankCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            String key = RandomStringUtil.generate(20);
            String response = CryptoUtil.encrypt(gson.toJson(ErrorMessages.signParams(this.dialog.resultData, "", key)), Constants.ENCRYPT_KEY, key);
            // The string returned by CryptoUtil.encrypt is parsed as a JSON map, and a missing
            // errorcode fails the equals check and takes the error branch.
            Map result = gson.fromJson(response, Map.class);
            if(Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                Map entity = (Map)result.get("entity");
                this.dialog.statusMessage = (String)entity.get("");
                this.dialog.sendMessage(4, "");
            } else {
                this.dialog.loadingDialog.dismissSafely();
                this.dialog.statusMessage = null;
                this.dialog.sendMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            this.dialog.loadingDialog.dismissSafely();
            this.dialog.sendMessage(98, e.getMessage());
        } catch (Exception e) {
            // Any other failure only hides the loading dialog and sends no message.
            this.dialog.loadingDialog.dismissSafely();
        }

    }
}
