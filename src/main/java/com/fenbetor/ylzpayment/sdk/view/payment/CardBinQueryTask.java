/*
 * Asks the queryBankCardType service which card type a card number belongs to and posts the
 * outcome to BankCardInputDialog. It sends 102 with the card type on success, or 101 with the
 * server message or a fixed prompt otherwise. The loading text is set before the request, and the
 * dialog is dismissed after the try/catch.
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

/**
 * 按卡号查询所属银行（queryBankCardType）：识别出时发 102，否则发 101 改为手动选择。
 */
class CardBinQueryTask implements Runnable {
    final BankCardInputDialog owner;
    final String bankCardNo;

    CardBinQueryTask(BankCardInputDialog owner, String bankCardNo) {
        this.owner = owner;
        this.bankCardNo = bankCardNo;
    }

    @Override
    public void run() {
        owner.loadingDialog.setMessage("获取银行卡类型");
        try {
            // A TreeMap keeps the parameters sorted by key, so they are always turned into signed
            // JSON in the same order.
            Map<String, String> params = new TreeMap<String, String>();
            params.put("service", "queryBankCardType");
            params.put("bankCardNo", bankCardNo);
            String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            String response = CryptoUtil.encryptSigned(SignedParamBuilder.toSignedJson(params, key), key);
            BankTypeResult result = JsonBeanParser.parseBankTypeResult(response);
            // Success needs a non-null result, SUCCESS_CODE, an entity and a card type. A success
            // code without a card type still falls through to a 101 branch.
            if (result != null && Constants.SUCCESS_CODE.equals(result.getErrorCode())
                    && result.getEntity() != null && result.getEntity().getBankCardType() != null) {
                owner.postMessage(102, result.getEntity().getBankCardType());
            } else if (result != null && result.getMessage() != null) {
                owner.postMessage(101, result.getMessage());
            } else {
                owner.postMessage(101, "没有检查到银行卡类型，请检查是否输入错误");
            }
        } catch (Exception e) {
            // Any exception during the request or parsing gets the same fixed prompt as a response
            // with no message.
            owner.postMessage(101, "没有检查到银行卡类型，请检查是否输入错误");
        }
        owner.loadingDialog.dismissSafely();
    }
}
