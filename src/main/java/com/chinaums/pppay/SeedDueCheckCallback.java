package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

/**
 * Dialog confirm handler. Without a network it reports through access$5000 and stops. With a
 * network it calls access$4500.
 */
final class SeedDueCheckCallback implements ActionCallback {
    final SeedDueIdentifyActivity activity;

    SeedDueCheckCallback(SeedDueIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (!AppUtil.isNetworkAvailable(activity.getApplicationContext(), false)) {
            SeedDueIdentifyActivity.access$5000(activity, "未连接到互联网\n请打开网络连接");
            return;
        }
        SeedDueIdentifyActivity activity = this.activity;
        this.activity.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
        SeedDueIdentifyActivity.access$4500(activity);
    }
}
