/*
 * Fetches the bank list on its own thread and stores it in BankCache for the payment screen. It
 * sends a signed, encrypted queryBankList request and parses the reply into a BankResult. The
 * cache is written only on a complete success; failures are logged and leave the cache as it was.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import com.fenbetor.ylzpayment.sdk.bean.JsonBeanParser;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankResult;
import com.fenbetor.ylzpayment.sdk.cache.BankCache;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.LogUtil;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

/**
 * 从服务器拉取银行列表并放入 BankCache，失败时保持缓存为空，下次进入支付界面再取。
 */
class BankTypeThread extends Thread {
    final PayActivity activity;

    BankTypeThread(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String randomString = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("service", "queryBankList");
            // encryptSigned uses Constants.ENCRYPT_KEY and posts to SERVICE_URL, the same path as
            // the other getOpenId requests.
            String response = CryptoUtil.encryptSigned(SignedParamBuilder.toSignedJson(paramMap, randomString), randomString);
            BankResult result = JsonBeanParser.parseBankResult(response);
            // Both cache fields are set together and only when the reply has the success code and
            // an entity, so a partial reply never replaces earlier data.
            if (result != null && Constants.SUCCESS_CODE.equals(result.getErrorCode()) && result.getEntity() != null) {
                BankCache.bankResult = result;
                BankCache.bankTypes = result.getEntity().getBank();
            }
        } catch (Exception e) {
            // Failures are only logged, and no message reaches the user.
            LogUtil.log("jktPay", "getBankType failed: " + e.getMessage());
        }
    }
}
