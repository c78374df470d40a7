/*
 * Next-step button of the mobile-verifying screen: it hides the keyboard, validates the
 * space-stripped number, then requires a non-empty SMS code. With both present, it stores the
 * number under the "forcodemobile" preference and branches on ativity_type. 512 calls
 * loginByMobileCode, 513 calls verifyResetAuthCode, and 514 opens ActivityInfoVerifying with
 * transmit type 18.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.util.KeyboardUtils;
import com.xm.xmsmk.R;

class NextStepClickListener implements View.OnClickListener {

    final ActivityMobileVerifying verifyActivity;

    NextStepClickListener(ActivityMobileVerifying p0) {
        verifyActivity = p0;
    }

    @Override
    public void onClick(View p0) {
        KeyboardUtils.hideKeyboard(verifyActivity, verifyActivity.mobileInput);
        // Stripping spaces undoes the 3-4-4 grouping added by PhoneNumberTextWatcher; e.g. "138
        // 0000 0000" becomes "13800000000" before validation.
        verifyActivity.mobileNo = verifyActivity.mobileInput.getText().toString().trim().replaceAll(" ", "");
        if (!QmfCommonUtils.isValidPhoneNumber(verifyActivity.mobileNo)) {
            verifyActivity.showToast(R.string.mobile_error_prompt);
        } else {
            verifyActivity.authCode = verifyActivity.codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(verifyActivity.authCode)) {
                verifyActivity.showToast(R.string.sms_code_empty_prompt);
            } else {
                PrefsHelper.putStringPref(verifyActivity, "forcodemobile", verifyActivity.mobileNo);
                Intent intent = new Intent(verifyActivity, ActivityInfoVerifying.class);
                if (verifyActivity.ativity_type == 512) {
                    verifyActivity.loginByMobileCode();
                } else if (verifyActivity.ativity_type == 513) {
                    verifyActivity.verifyResetAuthCode();
                } else if (verifyActivity.ativity_type == 514) {
                    intent.putExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 18);
                    verifyActivity.startActivity(intent);
                }
            }
        }
    }
}
