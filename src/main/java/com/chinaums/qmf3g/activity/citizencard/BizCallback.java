/*
 * Callback for biz packs opened from the notification center. When opening finishes, it dismisses
 * the dialog that DialogUtils currently shows.
 */
package com.chinaums.qmf3g.activity.citizencard;

import com.chinaums.opensdk.util.ResourceCallback;
import com.chinaums.qmf3g.util.DialogUtils;

class BizCallback implements ResourceCallback {
    final ActivityNotificationCenter center;

    BizCallback(ActivityNotificationCenter center) {
        this.center = center;
    }

    @Override
    public void onFinish() {
        DialogUtils.dismissCurrentDialog();
    }
}
