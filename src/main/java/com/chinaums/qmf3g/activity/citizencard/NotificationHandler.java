/*
 * Main-thread handler for the notification screen. Message 1, sent by PageLoader after rows are
 * appended, refreshes the adapter, shows the list and ends the load-more animation for pages after
 * the first.
 */
package com.chinaums.qmf3g.activity.citizencard;

import android.os.Handler;
import android.os.Message;

class NotificationHandler extends Handler {
    final ActivityNotificationCenter center;

    NotificationHandler(ActivityNotificationCenter center) {
        this.center = center;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            center.adapter.notifyDataSetChanged();
            center.showState(2);
            // For page 1, finishLoadMore gets false and returns without acting, because there was
            // no pull-up to end.
            if (center.page == 1) {
                center.finishLoadMore(false, true);
            } else if (center.page > 1) {
                center.finishLoadMore(true, true);
            }
        }
    }
}
