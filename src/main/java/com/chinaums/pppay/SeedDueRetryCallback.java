package com.chinaums.pppay;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

/**
 * Retry confirm handler. With a network it calls updateSeed again. Without one, the whole app
 * exits instead of showing a prompt.
 */
final class SeedDueRetryCallback implements ActionCallback {
    final SeedDueIdentifyActivity activity;

    SeedDueRetryCallback(SeedDueIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        if (AppUtil.isNetworkAvailable(activity.getApplicationContext(), false)) {
            SeedDueIdentifyActivity activity = this.activity;
            this.activity.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
            SeedDueIdentifyActivity.updateSeed(activity);
            return;
        }
        AppManager.getInstance().exit();
    }
}
