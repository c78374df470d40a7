/*
 * Requests an open ID on a background thread, adding the typed verification code to the PayFlow
 * params and posting the outcome back to the owner.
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

class OpenIdTask extends Thread {
    OpenIdTask(PayFlow value) {
        owner = value;
    }

    final PayFlow owner;

    @Override
    public void run() {
        try {
            new PasswordEncryptor();
            // Reads the code field from this worker thread and writes it into the shared params
            // map that UcCheckTask also sends.
            owner.getParams().put("verCode",owner.verCodeInput.getText().toString());
            Gson gson = new Gson();
            String strRandom = RandomStringUtil.generate(20);
            // The same 20-character random string goes into the request body and into sendRequest.
            String str4 = CryptoUtil.sendRequest(gson.toJson(ErrorMessages.buildRequest(owner.getParams(), "getOpenId", strRandom)), Constants.SERVICE_URL, strRandom);
            Map result = gson.fromJson(str4, Map.class);

            if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                // Success posts 94 with the raw JSON text rather than the parsed map, so the
                // receiver gets a String; an error code or any exception posts 98 with a message.
                owner.postMessage(94, str4);
            } else {
                owner.postMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, e.getMessage());
        }
        // Runs after success, error code or caught exception alike, so the loading indicator is
        // dropped in each of these outcomes.
        owner.loadingDialog.hideLoading();
    }
}
