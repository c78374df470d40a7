/*
 * Requests an SMS code for RegisterActivity in the background, alongside the countdown started by
 * requestVerifyCode. It signs and encrypts the phone number as a userAuthorize request. On success
 * it posts a notice and may store signTn in PayConfig. On an error code or an exception it posts a
 * notice together with 105, so the countdown stops and the send link is re-enabled at once.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.text.TextUtils;

import com.fenbetor.ylzpayment.sdk.bean.JsonBeanParser;
import com.fenbetor.ylzpayment.sdk.bean.account.OpenSms;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

class SendSmsRunnable implements Runnable {

    final RegisterActivity activity;

    SendSmsRunnable(RegisterActivity outer) { activity = outer; }

    @Override
    public void run() {
        activity.dialogHelper.showLoading("正在获取验证码");
        try {
            // The random string is shared by the signing and encryption steps of this one request.
            String randomString = RandomStringUtil.generate(20);
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("mobilePhone", activity.phoneEditText.getText().toString());
            paramMap.put("service", "userAuthorize");
            String signedParamJSON = SignedParamBuilder.toSignedJson(paramMap, randomString);
            String secretParamJSON = CryptoUtil.encrypt(signedParamJSON, Constants.ENCRYPT_KEY, randomString);
            OpenSms openSms = JsonBeanParser.parseOpenSms(secretParamJSON);

            if (Constants.SUCCESS_CODE.equals(openSms.getErrorcode())) {
                // When PayConfig.enabled is set, the server's message is shown; otherwise a fixed
                // success text is posted.
                if (PayConfig.enabled) {
                    activity.postMessage(2310, openSms.getMessage());
                } else {
                    activity.postMessage(2310, "短信发送成功");
                }
                // signTn is replaced only by a non-empty value, so an earlier value survives a
                // reply that lacks one.
                if (openSms.getEntity() != null && !TextUtils.isEmpty(openSms.getEntity().getSignTn())) {
                    PayConfig.signTn = openSms.getEntity().getSignTn();
                }
            } else {
                if (!TextUtils.isEmpty(openSms.getMessage())) {
                    activity.postMessage(2310, openSms.getMessage());
                    activity.postMessage(105, ""); // 停止计时
                } else {
                    activity.postMessage(2310, "获取验证码失败");
                    activity.postMessage(105, ""); // 停止计时
                }
            }

        } catch (Exception e) {
            activity.postMessage(2310, "获取验证码失败");
            activity.postMessage(105, ""); // 停止计时
        }
        activity.dialogHelper.hideLoading();
    }
}
