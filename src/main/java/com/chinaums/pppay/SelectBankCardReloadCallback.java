package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

/**
 * Confirming calls loadCardList, the same call the removal retry task makes.
 */
final class SelectBankCardReloadCallback implements ActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardReloadCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        SelectBankCardActivity.loadCardList(activity);
    }
}
