/*
 * Makes the selected account the default account by sending getOpenId with isDefault Y and the
 * account's link fields. Its result handling matches opening an account: on success the openId is
 * stored in PayConfig and the activity finishes with RESULT_OK. Otherwise message 2310 carries the
 * server message or a fixed failure text. The put helper drops empty values, so only the fields
 * that are present reach the signed request.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenbetor.ylzpayment.sdk.bean.JsonBeanParser;
import com.fenbetor.ylzpayment.sdk.bean.account.Account;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

/**
 * 把选中的账户设为主账户（getOpenId，isDefault=Y），成功后保存 openId 并以 RESULT_OK 结束。
 * appId 为账户关联号 linkId，userNo 为用户号，nonceStr 为授权流水号 signTn，returnUrl 为手机号。
 */
class AccountRequestTask implements Runnable {
    final AccountSelectActivity activity;
    final String appId;
    final String userNo;
    final String nonceStr;
    final String returnUrl;

    AccountRequestTask(AccountSelectActivity activity, String appId, String userNo, String nonceStr, String returnUrl) {
        this.activity = activity;
        this.appId = appId;
        this.userNo = userNo;
        this.nonceStr = nonceStr;
        this.returnUrl = returnUrl;
    }

    @Override
    public void run() {
        activity.dialogHelper.showLoading("请稍后");
        try {
            String randomString = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("service", "getOpenId");
            paramMap.put("isDefault", "Y");
            // Each of these four keys is sent only when its field holds text, so a null or empty
            // field leaves the key out entirely.
            put(paramMap, "linkId", appId);
            put(paramMap, "userId", userNo);
            put(paramMap, "signTn", nonceStr);
            put(paramMap, "mobilePhone", returnUrl);
            // One randomString signs the parameters and is the per-request key used to encrypt the
            // body and decrypt the reply.
            String response = CryptoUtil.encrypt(SignedParamBuilder.toSignedJson(paramMap, randomString), Constants.ENCRYPT_KEY, randomString);
            Account account = JsonBeanParser.parseAccount(response);
            // All four conditions must hold. A reply with the success code but no openId is
            // reported through the message or failure branch.
            if (account != null && Constants.SUCCESS_CODE.equals(account.getErrorcode())
                    && account.getEntity() != null && !TextUtils.isEmpty(account.getEntity().getOpenId())) {
                PayConfig.openId = account.getEntity().getOpenId();
                activity.postMessage(2310, "设置成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (account != null && !TextUtils.isEmpty(account.getMessage())) {
                activity.postMessage(2310, account.getMessage());
            } else {
                activity.postMessage(2310, "设置主帐号失败");
            }
        } catch (Exception e) {
            // Any thrown exception gives the same fixed failure text, and hideLoading below still
            // runs.
            activity.postMessage(2310, "设置主帐号失败");
        }
        activity.dialogHelper.hideLoading();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both are skipped rather than stored.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
