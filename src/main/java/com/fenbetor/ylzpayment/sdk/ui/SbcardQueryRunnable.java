/*
 * Background lookup for AccountOpenActivity. It sends the entered ID number and user name as a
 * signed, encrypted sscard request, then posts message 103 with the returned entity when the reply
 * carries the success code. Nothing is posted when the reply has any other code.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import com.fenbetor.ylzpayment.sdk.bean.JsonBeanParser;
import com.fenbetor.ylzpayment.sdk.bean.account.Sbcard;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.common.SignedParamBuilder;

import java.util.Map;
import java.util.TreeMap;

class SbcardQueryRunnable implements Runnable {

    final AccountOpenActivity activity;

    SbcardQueryRunnable(AccountOpenActivity outer) { activity = outer; }

    @Override
    public void run() {
        try {
            String randomString = RandomStringUtil.generate(20);
            Map<String, String> paramMap = new TreeMap<String, String>();
            paramMap.put("service", "sscard");
            paramMap.put("idNo", activity.idNoEdit.getText().toString());
            paramMap.put("userName", activity.userNameEdit.getText().toString());
            String signedParamJSON = SignedParamBuilder.toSignedJson(paramMap, randomString);
            String secretParamJSON = CryptoUtil.encrypt(signedParamJSON, Constants.ENCRYPT_KEY, randomString);

            Sbcard sbcard = JsonBeanParser.parseSbcard(secretParamJSON);
            if (Constants.SUCCESS_CODE.equals(sbcard.getErrorcode())) {
                activity.postMessage(103, sbcard.getEntity());
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the user gets no message; the loading dialog below
            // is still hidden.
            e.printStackTrace();
        }
        // This runnable hides a loading dialog that it never shows itself.
        activity.dialogHelper.hideLoading();
    }
}
