/*
 * Routes the back key in BankCardDialog to goBackOrCancel.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BankCardBackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final BankCardDialog dialog;

    BankCardBackKeyListener(BankCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Both the press and the release are consumed, so the dialog's default back handling
            // never runs. Only the release calls goBackOrCancel, once per press.
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_UP)
                this.dialog.goBackOrCancel();
        }

        return handled;
    }
}
