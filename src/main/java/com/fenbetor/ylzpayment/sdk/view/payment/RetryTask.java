/*
 * Background thread that re-queries the service with hasUcOrPd and turns the reply into a message
 * for the BankCardDialog. A success sends 99 with the raw response, and anything else sends 98
 * with a message. The loading dialog is dismissed afterwards.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码或绑卡后重新检查权限（hasUcOrPd）：通过时发 99 结束，仍有缺项时按新的类型回到第一步。
 */
class RetryTask extends Thread {
    final BankCardDialog payView;

    RetryTask(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            // The request is built from a copy, so removing rightErrorCode here leaves the
            // dialog's resultData untouched.
            Map<String, String> params = new HashMap<String, String>(payView.resultData);
            params.remove("rightErrorCode");
            // A fresh random key for each request goes both into the request body and to
            // sendRequest.
            String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            String response = CryptoUtil.sendRequest(gson.toJson(ErrorMessages.buildQueryRequest(params, "hasUcOrPd", key)), Constants.SERVICE_URL, key);
            Map result = gson.fromJson(response, Map.class);
            if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                payView.sendMessage(99, response);
            } else if (Constants.RIGHT_ERROR_CODE.equals(result.get("errorcode")) && result.get("entity") instanceof Map) {
                // A rights error that carries an entity map stores its type in the shared
                // resultData under rightErrorCode before the 98 message is sent.
                payView.resultData.put("rightErrorCode", (String) ((Map) result.get("entity")).get("type"));
                payView.sendMessage(98, result.get("message"));
            } else {
                payView.sendMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            payView.sendMessage(98, e.getMessage());
        } catch (Exception e) {
            payView.sendMessage(98, "请求失败");
        }
        payView.loadingDialog.dismissSafely();
    }
}
