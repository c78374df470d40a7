package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

/**
 * A dialog action that calls the activity's reload method when confirmed.
 */
final class SelectBankCardRefreshCallback implements ActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardRefreshCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.reload();
    }
}
