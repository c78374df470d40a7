/*
 * Checks the registration form in order before submitRegistration runs. The phone must pass
 * ErrorMessages.isValidPhone, the verification code must be non-empty, and validatePassword must
 * return the literal "yes". The first failing check shows a toast and stops.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;

class NextStepClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    NextStepClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Runs before the other checks. Any result other than "yes" is itself the error text shown
        // in the toast.
        String passwordCheck = activity.validatePassword();
        if (!ErrorMessages.isValidPhone(activity.phoneEditText.getText().toString())) {
            activity.showToast("请输入正确手机号");
        } else if (TextUtils.isEmpty(activity.verifyEditText.getText())) {
            activity.showToast("验证码不能为空");
        } else if (!"yes".equals(passwordCheck)) {
            activity.showToast(passwordCheck);
        } else {
            activity.submitRegistration();
        }
    }
}
