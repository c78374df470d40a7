package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

/**
 * A second dialog action for the card-selection screen whose onAction is empty, so triggering it
 * has no effect.
 */
final class SelectBankCardNoopCallbackB implements ActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardNoopCallbackB(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
    }
}
