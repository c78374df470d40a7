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
class PayTask2 extends Thread {
    final BankCardDialog payView;

    PayTask2(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            Map<String, String> params = new HashMap<String, String>(payView.resultData);
            params.remove("rightErrorCode");
            params.put("bankOrderFormNo", payView.requestParams.get("bankOrderFormNo"));
            params.put("verCode", payView.smsCodeInput.getText().toString());
            String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            String response = CryptoUtil.encrypt(gson.toJson(ErrorMessages.signParams(params, "bindBankCard", key)), Constants.ENCRYPT_KEY, key);
            Map result = gson.fromJson(response, Map.class);
            if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                payView.sendMessage(5, "");
            } else if (Constants.SESSION_EXPIRED_CODE.equals(result.get("errorcode"))) {
                payView.sendMessage(99, null);
            } else {
                payView.sendMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            payView.sendMessage(98, e.getMessage());
        } catch (Exception e) {
            payView.sendMessage(98, "绑卡失败");
        }
        payView.loadingDialog.dismissSafely();
    }
}
