/*
 * Completes card binding on a worker thread. It builds a bindBankCard request from a copy of
 * resultData, adds the bank order number from requestParams and the SMS code typed into
 * smsCodeInput, and signs it with a fresh random key. The parsed response is reported as code 5 on
 * success, 99 on SESSION_EXPIRED_CODE, and 98 otherwise.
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
 * 用短信验证码完成绑卡（bindBankCard）；成功后发 5 重新检查授权状态。
 */
class BindBankCardTask extends Thread {
    final BankCardDialog dialog;

    BindBankCardTask(BankCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            // Working on a copy keeps the removal of rightErrorCode and the added fields out of
            // the dialog's shared resultData.
            Map<String, String> params = new HashMap<String, String>(dialog.resultData);
            params.remove("rightErrorCode");
            params.put("bankOrderFormNo", dialog.requestParams.get("bankOrderFormNo"));
            params.put("verCode", dialog.smsCodeInput.getText().toString());
            String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            String response = CryptoUtil.encrypt(gson.toJson(ErrorMessages.signParams(params, "bindBankCard", key)), Constants.ENCRYPT_KEY, key);
            Map result = gson.fromJson(response, Map.class);
            if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                dialog.sendMessage(5, "");
            } else if (Constants.SESSION_EXPIRED_CODE.equals(result.get("errorcode"))) {
                dialog.sendMessage(99, null);
            } else {
                dialog.sendMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            dialog.sendMessage(98, e.getMessage());
        } catch (Exception e) {
            // Failures other than YlzHttpException, such as a parse error, send a fixed
            // bind-failure text instead of a server message.
            dialog.sendMessage(98, "绑卡失败");
        }
        // This call sits after the try/catch, so the loading dialog is hidden after success, an
        // error code or a caught exception.
        dialog.loadingDialog.dismissSafely();
    }
}
