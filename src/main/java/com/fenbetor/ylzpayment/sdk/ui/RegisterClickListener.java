/*
 * Opens RegisterActivity for a result with request code 101. TitleBarRightListener uses the same
 * code, so LoginActivity cannot tell the two entries apart by code.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.content.Intent;
import android.view.View;

/**
 * “快速注册”：注册完成后以 RESULT_OK 返回，登录页继续支付。
 */
class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 101);
    }
}
