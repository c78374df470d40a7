/*
 * Opens RegisterActivity for a result with request code 101, the same code RegisterClickListener
 * uses.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.content.Intent;
import android.view.View;

/**
 * 登录页标题栏右侧：进入注册页。
 */
class TitleBarRightListener implements View.OnClickListener {
    final LoginActivity activity;

    TitleBarRightListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 101);
    }
}
