/*
 * Opens the bank list when the picker text is tapped, creating BankListDialog once with the owner
 * as its result callback and passing the current order on every tap.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class BankPickClickListener implements View.OnClickListener {
    BankPickClickListener(BankCardInputDialog value) {
        owner = value;
    }

    final BankCardInputDialog owner;

    @Override
    public void onClick(View v) {
        if (owner.bankListDialog == null) {
            owner.bankListDialog = new BankListDialog(owner.getContext(), owner);
        }
        owner.bankListDialog.setOrder(owner.orderParams);
        owner.bankListDialog.showList(null);
    }
}
