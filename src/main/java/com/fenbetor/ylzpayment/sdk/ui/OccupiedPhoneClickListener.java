/*
 * Shows LoginActivity's occupiedDialog again on click when one exists.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

/**
 * 订单已被占用时手机号不可改，点击时再次提示。
 */
class OccupiedPhoneClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OccupiedPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks before occupiedDialog is set do nothing.
        if (activity.occupiedDialog != null) {
            activity.occupiedDialog.show();
        }
    }
}
