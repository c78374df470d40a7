package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener3 implements DialogInterface.OnKeyListener {
    BackKeyListener3(BankCardDialog2 value) {
        owner = value;
    }

    final BankCardDialog2 owner;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.closeDialog();
            }
        }
        return ret;
    }
}
