/*
 * A dialog action on the card-selection screen that exits the whole app through AppManager, not
 * just this activity.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.util.ActionCallback;

final class SelectBankCardExitCallback implements ActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardExitCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        AppManager.getInstance().exit();
    }
}
