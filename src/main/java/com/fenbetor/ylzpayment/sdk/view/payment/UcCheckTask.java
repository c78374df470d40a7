/*
 * Runs the "hasUcOrPd" query on a background thread for the openId taken from the PayFlow's stored
 * open-ID response, then posts either 93 or 99 to the owner.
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

class UcCheckTask extends Thread {
    UcCheckTask(PayFlow value) {
        owner = value;
    }

    final PayFlow owner;

    @Override
    public void run() {

        try {
            new PasswordEncryptor();
            Gson gson = new Gson();
            String strRandom = RandomStringUtil.generate(20);

            // If openIdResponse is null or has no entity, the resulting exception is caught and 99
            // is still posted.
            Map balanceOrUcMap = gson.fromJson(owner.openIdResponse, Map.class);
            Map entity = (Map) balanceOrUcMap.get("entity");

            // The openId is written into the shared params before they are serialized, so it stays
            // there for later use of getParams.
            owner.getParams().put("openId", (String) entity.get("openId"));

            String str4 = CryptoUtil.sendRequest(gson.toJson(ErrorMessages.buildQueryRequest(owner.getParams(), "hasUcOrPd", strRandom)), Constants.SERVICE_URL, strRandom);
            Map result = gson.fromJson(str4, Map.class);

            if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                // Only RIGHT_ERROR_CODE changes the path: it stores entity.type as rightErrorCode
                // and posts 93 with the parsed response map, not the JSON string; success, any
                // other code and every exception post 99 with the unchanged response string.
                owner.postMessage(99, owner.openIdResponse);
            } else {
                if (Constants.RIGHT_ERROR_CODE.equals(result.get("errorcode"))) {
                    entity = (Map) result.get("entity");
                    owner.getParams().put("rightErrorCode", (String) entity.get("type"));
                    owner.postMessage(93, balanceOrUcMap);
                } else {
                    owner.postMessage(99, owner.openIdResponse);
                }
            }
        } catch (YlzHttpException e) {
            owner.postMessage(99, owner.openIdResponse);
        } catch (Exception e) {
            owner.postMessage(99, owner.openIdResponse);
        }
        // Hides the loading indicator whichever message was posted.
        owner.loadingDialog.hideLoading();
    }
}
