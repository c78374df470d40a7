package com.fenbetor.ylzpayment.sdk.view.payment;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;

import java.util.Map;

class PayQueryThread2 extends Thread {
    final BankCardDialog payView;

    PayQueryThread2(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            String key = RandomStringUtil.generate(20);
            String response = CryptoUtil.encrypt(gson.toJson(ErrorMessages.signParams(this.payView.resultData, "", key)), Constants.ENCRYPT_KEY, key);
            Map result = (Map)gson.fromJson(response, Map.class);
            if(Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
                Map entity = (Map)result.get("entity");
                this.payView.statusMessage = (String)entity.get("");
                this.payView.sendMessage(4, "");
            } else {
                this.payView.loadingDialog.dismissSafely();
                this.payView.statusMessage = null;
                this.payView.sendMessage(98, result.get("message"));
            }
        } catch (YlzHttpException e) {
            this.payView.loadingDialog.dismissSafely();
            this.payView.sendMessage(98, e.getMessage());
        } catch (Exception e) {
            this.payView.loadingDialog.dismissSafely();
        }

    }
}
