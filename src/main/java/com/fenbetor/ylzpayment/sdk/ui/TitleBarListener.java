/*
 * Closes RegisterActivity on click without setting a result.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

/**
 * 注册页返回。
 */
class TitleBarListener implements View.OnClickListener {
    final RegisterActivity activity;

    TitleBarListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
