package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

/**
 * Dialog confirm handler. Without a network it reports through showNetworkError and stops. With a
 * network it calls updateSeed.
 */
final class SeedDueCheckCallback implements ActionCallback {
    final SeedDueIdentifyActivity activity;

    SeedDueCheckCallback(SeedDueIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        if (!AppUtil.isNetworkAvailable(activity.getApplicationContext(), false)) {
            SeedDueIdentifyActivity.showNetworkError(activity, "未连接到互联网\n请打开网络连接");
            return;
        }
        SeedDueIdentifyActivity activity = this.activity;
        this.activity.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
        SeedDueIdentifyActivity.updateSeed(activity);
    }
}
