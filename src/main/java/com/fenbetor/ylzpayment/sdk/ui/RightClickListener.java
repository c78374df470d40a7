/*
 * Click handler for the account-selection title bar's right side; its onClick body is empty.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

/**
 * 账户选择页标题栏右侧为空白占位，点击不做处理。
 */
class RightClickListener implements View.OnClickListener {
    final AccountSelectActivity activity;

    RightClickListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
