/*
 * Logs in with phone and password through getOpenId with isDefault N. It first picks a user id,
 * sends the encrypted password, and then saves the phone and the optional remembered token to
 * SessionStore. A successful reply is routed by linkInfo. The "01", "02" and "00" routes are
 * listed in the class comment. Any other value, a failed reply or an exception posts message 2310.
 * The loading dialog wraps the whole call.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenbetor.ylzpayment.sdk.bean.JsonBeanParser;
import com.fenbetor.ylzpayment.sdk.bean.account.Account;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.pay.PayManager;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.PasswordEncryptor;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.SessionStore;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

/**
 * 账号密码登录（getOpenId）。按 linkInfo 分流："01" 已开通，保存 openId 后继续支付；
 * "02" 多个账户，转账户选择（103）；"00" 未开户，转开户页（102）。
 */
class LoginRunnable implements Runnable {

    final LoginActivity activity;

    LoginRunnable(LoginActivity outer) { activity = outer; }

    @Override
    public void run() {
        activity.dialogHelper.showLoading("正在登录");
        try {
            String phone = activity.phoneInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            // A userId supplied to the activity wins. Otherwise cachedUserId is used, which
            // PasswordTextWatcher clears once the password is edited.
            String userId = !TextUtils.isEmpty(activity.userId) ? activity.userId : activity.cachedUserId;
            String randomString = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("mobilePhone", phone);
            // The password is sent as PasswordEncryptor's output, not as typed.
            paramMap.put("userPwd", PasswordEncryptor.encrypt(password));
            if (!TextUtils.isEmpty(userId)) {
                paramMap.put("userId", userId);
            }
            paramMap.put("service", "getOpenId");
            // isDefault N here, while the account-open and set-default requests send Y.
            paramMap.put("isDefault", "N");
            String signedParamJSON = SignedParamBuilder.toSignedJson(paramMap, randomString);
            String secretParamJSON = CryptoUtil.encrypt(signedParamJSON, Constants.ENCRYPT_KEY, randomString);
            Account account = JsonBeanParser.parseAccount(secretParamJSON);

            // Success here needs only the code and an entity; linkInfo below decides what happens
            // next.
            if (account != null && Constants.SUCCESS_CODE.equals(account.getErrorcode()) && account.getEntity() != null) {
                SessionStore.addLoginPhone(phone);
                // With remember checked, the token joins phone, password and user id with the
                // eight-equals separator, using the phone again when there is no user id: phone p,
                // password w gives "p========w========p". Unchecked stores null.
                SessionStore.setValidateToken(activity.rememberCheckBox.isChecked()
                        ? phone + "========" + password + "========" + (TextUtils.isEmpty(userId) ? phone : userId) : null);
                // signTn is replaced only when the reply carries one, so an earlier value survives
                // an empty field.
                if (!TextUtils.isEmpty(account.getEntity().getSignTn())) {
                    PayConfig.signTn = account.getEntity().getSignTn();
                }
                String linkInfo = account.getEntity().getLinkInfo();
                if ("01".equals(linkInfo)) {
                    PayConfig.openId = account.getEntity().getOpenId();
                    activity.postMessage(2310, "登录成功");
                    // Payment is started before the activity reports RESULT_OK and finishes.
                    PayManager.startPayOnUiThread();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if ("02".equals(linkInfo)) {
                    // Message 103 carries the entity object itself for the account-selection step.
                    activity.postMessage(103, account.getEntity());
                } else if ("00".equals(linkInfo)) {
                    activity.postMessage(102, "");
                } else {
                    // A successful reply with an unknown linkInfo is treated as a failed login.
                    activity.postMessage(2310, "登录失败");
                }
            } else if (account != null && !TextUtils.isEmpty(account.getMessage())) {
                activity.postMessage(2310, account.getMessage());
            } else {
                activity.postMessage(2310, "登录失败");
            }
        } catch (Exception e) {
            activity.postMessage(2310, "登录失败");
        }
        activity.dialogHelper.hideLoading();
    }
}
