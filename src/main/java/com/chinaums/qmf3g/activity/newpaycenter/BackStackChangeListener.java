/*
 * Closes the pay center once its fragment back stack becomes empty, after first reporting the flow
 * as cancelled by the user.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.support.v4.app.FragmentManager;

class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    final ActivityNewPaycenter activity;

    BackStackChangeListener(ActivityNewPaycenter activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.fragmentManager.getBackStackEntryCount() == 0) {
            // Reports code 1000 with the user-cancel message and both pay-source flags before
            // finishing, so the caller learns of the cancellation.
            activity.callbackAllPayCenter(1000, "1000",
                    "用户取消", activity.isThirdPartyPay, activity.isThirdAppPay);
            activity.finish();
        }
    }
}
