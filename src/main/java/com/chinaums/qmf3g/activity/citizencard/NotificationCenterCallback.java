/*
 * Closes the dialog that DialogUtils currently shows once the resource call completes; it also
 * keeps the ActivityNotificationCenter it was built for.
 */
package com.chinaums.qmf3g.activity.citizencard;

import com.chinaums.opensdk.util.ResourceCallback;
import com.chinaums.qmf3g.util.DialogUtils;

class NotificationCenterCallback implements ResourceCallback {
    final ActivityNotificationCenter center;

    NotificationCenterCallback(ActivityNotificationCenter center) {
        this.center = center;
    }

    @Override
    public void onCallback() {
        DialogUtils.dismissCurrentDialog();
    }
}
