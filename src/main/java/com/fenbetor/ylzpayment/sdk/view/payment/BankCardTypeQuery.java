/*
 * Runnable that looks up the type of a bank card number and reports it back to BankCardDialog. It
 * shows the loading text and builds a sorted parameter map with the service name and card number.
 * It signs the map with a fresh random key and hands the signed JSON to CryptoUtil.encryptSigned,
 * then parses the returned string as a BankTypeResult. The outcome goes back through sendMessage,
 * and the loading dialog is dismissed at the end.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.fenbetor.ylzpayment.sdk.bean.JsonBeanParser;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankTypeResult;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

class BankCardTypeQuery implements Runnable {
    final String bankCardNo;
    final BankCardDialog payView;

    BankCardTypeQuery(BankCardDialog payView, String bankCardNo) {
        this.payView = payView;
        this.bankCardNo = bankCardNo;
    }

    @Override
    public void run() {
        // setMessage posts to the main thread and also shows the dialog, so the query runs with
        // the loading dialog visible.
        this.payView.loadingDialog.setMessage("获取银行卡类型");

        try {
            // TreeMap keeps the keys sorted, so the order given to SignedParamBuilder does not
            // depend on the order of the put calls.
            Map<String, String> params = new TreeMap<>();
            params.put("service", "queryBankCardType");
            params.put("bankCardNo", this.bankCardNo);
            // One 20-character key is made per query and passed to both signing and encryptSigned,
            // so both steps use the same key.
            String key = RandomStringUtil.generate(20);
            String signedJson = SignedParamBuilder.toSignedJson(params, key);
            String response = CryptoUtil.encryptSigned(signedJson, key);
            BankTypeResult result = JsonBeanParser.parseBankTypeResult(response);
            // Code 102 is sent only when the result succeeds and carries a non-null card type.
            // Every other outcome sends 101, including a thrown exception, with either the server
            // message or the fixed "check the number" text.
            if(Constants.SUCCESS_CODE.equals(result.getErrorCode())) {
                if(result.getEntity() != null && result.getEntity().getBankCardType() != null) {
                    this.payView.sendMessage(102, result.getEntity().getBankCardType());
                } else {
                    this.payView.sendMessage(101, "没有检查到银行卡类型，请检查是否输入错误");
                }
            } else if(result.getMessage() != null) {
                this.payView.sendMessage(101, result.getMessage());
            } else {
                this.payView.sendMessage(101, "没有检查到银行卡类型，请检查是否输入错误");
            }
        } catch (Exception e) {
            this.payView.sendMessage(101, "没有检查到银行卡类型，请检查是否输入错误");
            e.printStackTrace();
        }

        // Reached after success and after any caught exception, so the dialog is dismissed either
        // way.
        this.payView.loadingDialog.dismissSafely();
    }
}
