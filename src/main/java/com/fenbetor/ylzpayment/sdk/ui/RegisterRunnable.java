/*
 * Runs the registration request in the background. It shows a loading dialog and builds key-sorted
 * parameters from the phone, the code and the encrypted password. It signs and encrypts them with
 * one shared random string and acts on the Account parsed from the reply. On a success code,
 * linkInfo chooses account selection through message 108, finishing with the returned openId
 * saved, or the account-open screen. Failures post 2310 with the server's message or a fixed text.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fenbetor.ylzpayment.sdk.bean.JsonBeanParser;
import com.fenbetor.ylzpayment.sdk.bean.account.Account;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.PasswordEncryptor;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

class RegisterRunnable implements Runnable {

    final RegisterActivity activity;

    RegisterRunnable(RegisterActivity outer) { activity = outer; }

    @Override
    public void run() {
        // The dialog is shown before the try, so the hideLoading at the end runs after both the
        // normal path and a caught exception.
        activity.dialogHelper.showLoading("正在注册");
        try {
            String phone = activity.phoneEditText.getText().toString();
            // The same 20-character random string goes to both the signer and the encryptor for
            // this single request.
            String randomString = RandomStringUtil.generate(20);
            // A TreeMap hands the parameters to toSignedJson in key-sorted order, whatever order
            // they are put in.
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("mobilePhone", phone);
            paramMap.put("verCode", activity.verifyEditText.getText().toString());
            // Only the password passes through PasswordEncryptor; the phone and the code go into
            // the map as typed.
            paramMap.put("userPwd", PasswordEncryptor.encrypt(activity.passwordEditText.getText().toString()));
            paramMap.put("service", "getOpenId");
            paramMap.put("isDefault", "N");
            String signedParamJSON = SignedParamBuilder.toSignedJson(paramMap, randomString);
            String secretParamJSON = CryptoUtil.encrypt(signedParamJSON, Constants.ENCRYPT_KEY, randomString);
            Account account = JsonBeanParser.parseAccount(secretParamJSON);

            // A null Account throws inside the try and ends in the generic failure text;
            // SUCCESS_CODE.equals also treats a null errorcode as failure.
            if (Constants.SUCCESS_CODE.equals(account.getErrorcode())) {
                String linkInfo = account.getEntity().getLinkInfo();
                // An empty linkInfo, or a value other than 00, 01 or 02, posts nothing, so only
                // the loading dialog closes.
                if (!TextUtils.isEmpty(linkInfo)) {
                    if (linkInfo.equals("02")) {// 转到账户选择
                        activity.postMessage(2310, account.getMessage());
                        activity.postMessage(108, account.getEntity());
                    } else if (linkInfo.equals("01")) {// 已开通，保存 openId 后结束
                        PayConfig.openId = account.getEntity().getOpenId();
                        activity.postMessage(2310, "注册成功");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else if (linkInfo.equals("00")) {// 转到开户页面
                        Intent intent = new Intent(new Intent(activity, AccountOpenActivity.class));
                        intent.putExtra("phone", phone);
                        // Request code 101 is matched in RegisterActivity.onActivityResult, and
                        // the phone is passed along as the phone extra.
                        activity.startActivityForResult(intent, 101);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(account.getMessage())) {
                    activity.postMessage(2310, account.getMessage());
                } else {
                    activity.postMessage(2310, "注册失败");
                }
            }
        } catch (Exception e) {
            activity.postMessage(2310, "注册失败");
        }
        activity.dialogHelper.hideLoading();
    }
}
