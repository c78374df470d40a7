/*
 * Asks the service to send an SMS code on a background thread, using and updating the PayFlow's
 * smsParams map, and reports the result to the owner as message 95 or 98.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;

import java.util.Map;

class SmsSendTask extends Thread {
    SmsSendTask(PayFlow value) {
        owner = value;
    }

    final PayFlow owner;

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            String strRandom = RandomStringUtil.generate(20);
            // Writes the SMS type into the shared smsParams before it is serialized, so the value
            // stays in the map after this call.
            owner.smsParams.put("type", "006");

            String str4 = CryptoUtil.sendRequest(gson.toJson(ErrorMessages.buildRequest(owner.smsParams, "sendSMS", strRandom)), Constants.SERVICE_URL, strRandom);
            Map result = gson.fromJson(str4, Map.class);

            if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                Map entity = (Map) result.get("entity");
                // Gson parses JSON numbers in a raw Map as Double, so a lockSecond of 60 is stored
                // as the string "60.0"; a missing entity throws here and the catch posts 98.
                owner.smsParams.put("lockSecond", "" + entity.get("lockSecond"));
                owner.postMessage(95, result.get("message"));
            } else {
                owner.postMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, e.getMessage());
        }
        // Hides the loading indicator after success, error code or caught exception alike.
        owner.loadingDialog.hideLoading();
    }
}
