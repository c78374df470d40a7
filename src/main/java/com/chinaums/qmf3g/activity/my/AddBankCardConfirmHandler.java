/*
 * Confirm action of the real-name prompt: it starts the already retargeted intent with request
 * code 2 through the listener's ActivityBankCard.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class AddBankCardConfirmHandler implements ActionCallback {
    final AddBankCardClickListener listener;
    final Intent intent;
    AddBankCardConfirmHandler(AddBankCardClickListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void handle() {
        listener.activity.startActivityForResult(intent, 2);
    }
}
