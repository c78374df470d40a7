/*
 * Sends the back key in BankCardInputDialog to closeDialog, which hides the dialog and may report
 * to its callback.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BankCardInputBackKeyListener implements DialogInterface.OnKeyListener {
    BankCardInputBackKeyListener(BankCardInputDialog value) {
        owner = value;
    }

    final BankCardInputDialog owner;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming both press and release keeps the default back action from running.
            // closeDialog runs once, on release.
            ret = true;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.closeDialog();
            }
        }
        return ret;
    }
}
