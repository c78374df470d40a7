package com.chinaums.pppay;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

/**
 * Retry confirm handler. With a network it calls access$4500 again. Without one, the whole app
 * exits instead of showing a prompt.
 */
final class SeedDueRetryCallback implements ActionCallback {
    final SeedDueIdentifyActivity activity;

    SeedDueRetryCallback(SeedDueIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (AppUtil.isNetworkAvailable(activity.getApplicationContext(), false)) {
            SeedDueIdentifyActivity activity = this.activity;
            this.activity.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
            SeedDueIdentifyActivity.access$4500(activity);
            return;
        }
        AppManager.getInstance().exitApp();
    }
}
