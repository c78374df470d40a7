/*
 * Checks the phone field and then the password field for emptiness before calling startLogin. The
 * first empty field shows its toast and stops.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.text.TextUtils;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.phoneInput.getText())) {
            activity.showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(activity.passwordInput.getText())) {
            activity.showToast("密码不能为空");
        } else {
            activity.startLogin();
        }
    }
}
