/*
 * Opens the bank list for manual selection. It creates the BankListDialog once and keeps it in the
 * card dialog's sessionHelper, which also receives the callback, so later clicks reuse that
 * dialog.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

/**
 * 卡号未识别出银行时，手动选择银行。
 */
class BankSelectClickListener implements View.OnClickListener {
    final BankCardDialog payView;

    BankSelectClickListener(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        if (payView.sessionHelper == null) {
            payView.sessionHelper = new BankListDialog(payView.getContext(), payView);
        }
        // Null means no name filter.
        payView.sessionHelper.showList(null);
    }
}
