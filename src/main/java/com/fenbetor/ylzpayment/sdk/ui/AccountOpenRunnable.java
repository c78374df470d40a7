/*
 * Opens an account for the chosen social-security card. It gathers the ID number and name typed
 * into AccountOpenActivity and sends a signed, encrypted getOpenId request with isDefault Y, then
 * parses the reply into an Account. On success the openId goes into PayConfig and the activity
 * finishes with RESULT_OK. Every other outcome posts message 2310, carrying the server text or a
 * generic failure. The loading dialog is shown first and hidden after every path.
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
 * 用选中的社保卡开通账户（getOpenId，isDefault=Y），成功后保存 openId 并以 RESULT_OK 结束。
 */
class AccountOpenRunnable implements Runnable {

    final AccountOpenActivity activity;
    /**
     * Card number of the selected card, sent unchanged as cardNo.
     */
    final String sscardNo;

    AccountOpenRunnable(AccountOpenActivity activity, String sscardNo) {
        this.activity = activity;
        this.sscardNo = sscardNo;
    }

    @Override
    public void run() {
        activity.dialogHelper.showLoading("正在开通");
        try {
            String randomString = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            // TreeMap iterates in key order, so SignedParamBuilder receives the parameters sorted
            // by name whatever order they are put in.
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("service", "getOpenId");
            paramMap.put("isDefault", "Y");
            paramMap.put("idNo", activity.idNoEdit.getText().toString().trim());
            paramMap.put("userName", activity.userNameEdit.getText().toString().trim());
            paramMap.put("cardNo", sscardNo);
            // Optional values are added only when non-empty, so a missing phone or signTn leaves
            // the key out instead of sending an empty value.
            if (!TextUtils.isEmpty(activity.phone)) {
                paramMap.put("mobilePhone", activity.phone);
            }
            if (!TextUtils.isEmpty(PayConfig.signTn)) {
                paramMap.put("signTn", PayConfig.signTn);
            }
            // The same randomString both signs the parameters and is passed to CryptoUtil as the
            // request key, which also uses it to decrypt the reply.
            String response = CryptoUtil.encrypt(SignedParamBuilder.toSignedJson(paramMap, randomString), Constants.ENCRYPT_KEY, randomString);
            Account account = JsonBeanParser.parseAccount(response);
            // Success needs all four checks: a parsed reply, the success code, an entity and a
            // non-empty openId. A success code without an openId falls through to the message
            // branch.
            if (account != null && Constants.SUCCESS_CODE.equals(account.getErrorcode())
                    && account.getEntity() != null && !TextUtils.isEmpty(account.getEntity().getOpenId())) {
                PayConfig.openId = account.getEntity().getOpenId();
                activity.postMessage(2310, "开通成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (account != null && !TextUtils.isEmpty(account.getMessage())) {
                activity.postMessage(2310, account.getMessage());
            } else {
                activity.postMessage(2310, "开通失败");
            }
        } catch (Exception e) {
            // Network, crypto and parse failures all end in the same generic message, and the
            // loading dialog is still hidden below.
            activity.postMessage(2310, "开通失败");
        }
        activity.dialogHelper.hideLoading();
    }
}
