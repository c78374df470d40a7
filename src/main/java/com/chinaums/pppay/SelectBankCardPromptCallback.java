package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

/**
 * A dialog action on the card-selection screen that passes the activity to AppUtil.showPrompt when
 * confirmed.
 */
final class SelectBankCardPromptCallback implements ActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardPromptCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        AppUtil.showPrompt(activity);
    }
}
