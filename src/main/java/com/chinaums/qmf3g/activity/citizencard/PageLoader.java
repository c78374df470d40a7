/*
 * Reads one page of notifications from the database on a worker thread. Rows reach the screen only
 * through the activity's handler, so items is changed on the main thread only.
 */
package com.chinaums.qmf3g.activity.citizencard;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.model.JPushNotificationBean;

import java.util.List;

class PageLoader implements Runnable {
    final ActivityNotificationCenter center;
    final int page;

    PageLoader(ActivityNotificationCenter center, int page) {
        this.center = center;
        this.page = page;
    }

    @Override
    public void run() {
        final List<JPushNotificationBean> list = DbManager.queryNotifications(center, page);
        // When the helper reports the list as empty, nothing is posted and the screen stays as it
        // was.
        if (!QmfCommonUtils.isListEmpty(list)) {
            center.handler.post(new Runnable() {
                @Override
                public void run() {
                    center.items.addAll(list);
                    // dispatchMessage runs NotificationHandler at once, inside this posted task,
                    // instead of queueing the message.
                    center.handler.dispatchMessage(center.handler.obtainMessage(1));
                }
            });
        }
    }
}
