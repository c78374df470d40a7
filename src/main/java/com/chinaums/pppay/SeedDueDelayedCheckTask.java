/*
 * A delayed task for the seed-due screen that acts at most once for each time pendingUpdate is
 * set. With a network it calls updateSeed, and without one it shows the no-network prompt.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.AppUtil;

final class SeedDueDelayedCheckTask implements Runnable {
    final SeedDueIdentifyActivity activity;

    SeedDueDelayedCheckTask(SeedDueIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.pendingUpdate) {
            // The flag is cleared before the network check, so a later run of the same task does
            // nothing, even if this attempt fails for lack of network.
            activity.pendingUpdate = false;
            if (!AppUtil.isNetworkAvailable(activity.getApplicationContext(), false)) {
                SeedDueIdentifyActivity.showNetworkError(activity, "未连接到互联网\n请打开网络连接");
                return;
            }
            SeedDueIdentifyActivity activity = this.activity;
            this.activity.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
            SeedDueIdentifyActivity.updateSeed(activity);
        }
    }
}
