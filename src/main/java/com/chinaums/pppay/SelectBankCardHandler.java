package com.chinaums.pppay;

import android.os.Handler;
import android.os.Message;

/**
 * A Handler tied to the card-selection activity. Its handleMessage is empty, so it is used only
 * for postDelayed tasks such as the removal retry.
 */
final class SelectBankCardHandler extends Handler {
    final SelectBankCardActivity activity;

    SelectBankCardHandler(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
