/*
 * Requests a verification code only when the phone field passes ErrorMessages.isValidPhone;
 * otherwise it shows a toast.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;

class SendCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    SendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ErrorMessages.isValidPhone(activity.phoneEditText.getText().toString())) {
            activity.showToast("请输入正确手机号");
        } else {
            activity.requestVerifyCode();
        }
    }
}
