package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements android.content.DialogInterface.OnKeyListener {
    final BankCardDialog payView;

    BackKeyListener2(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled = false;
        // 4 is the back key
        if(keyCode == 4) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_UP)
                this.payView.goBackOrCancel();
        }

        return handled;
    }
}
