/*
 * Background thread that reads the four card inputs of a BankCardInputDialog and sends them, with
 * service verifyBankCard, as a signed request under a fresh key. It reports back through
 * postMessage: 2 on success, 3 for the retry code, and 98 for any other error code or exception.
 * The loading dialog is dismissed after whichever message is posted.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

/**
 * 提交持卡人与银行卡信息做实名验证（verifyBankCard）；通过后以 button=Y 关闭对话框并回调。
 */
class VerificationTask extends Thread {
    final BankCardInputDialog owner;

    VerificationTask(BankCardInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // A TreeMap keeps the keys sorted, so toSignedJson receives them in a fixed order.
            Map<String, String> params = new TreeMap<String, String>();
            params.put("service", "verifyBankCard");
            params.put("userName", owner.nameInput.getValue());
            params.put("idNo", owner.idNumberInput.getValue());
            params.put("bankPhoneNo", owner.phoneInput.getValue());
            params.put("bankCardNo", owner.cardNumberInput.getValue());
            // bankType and openId are added only when a value exists, so the request holds the
            // four input fields plus up to two optional ones.
            if (owner.resultParams != null && owner.resultParams.get("id") != null) {
                params.put("bankType", owner.resultParams.get("id"));
            }
            if (PayConfig.openId != null) {
                params.put("openId", PayConfig.openId);
            }
            String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            String response = CryptoUtil.encryptSigned(SignedParamBuilder.toSignedJson(params, key), key);
            Map result = new Gson().fromJson(response, Map.class);
            if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                // On success the extras receive every sent field except service, plus button set
                // to Y, before message 2 is posted.
                owner.extras.putAll(params);
                owner.extras.remove("service");
                owner.extras.put("button", "Y");
                owner.postMessage(2, "");
            } else if (Constants.RETRY_CODE.equals(result.get("errorcode"))) {
                owner.postMessage(3, result.get("message"));
            } else {
                owner.postMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            owner.postMessage(98, e.getMessage());
        } catch (Exception e) {
            owner.postMessage(98, "验证失败");
        }
        owner.loadingDialog.dismissSafely();
    }
}
