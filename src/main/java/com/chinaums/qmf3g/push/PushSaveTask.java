/*
 * Stores one received push message in the local database off the broadcast thread, using the
 * context that onReceive last stored on the receiver.
 */
package com.chinaums.qmf3g.push;

import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.model.JPushNotificationBean;

class PushSaveTask implements Runnable {

    final PushReceiver receiver;
    final JPushNotificationBean bean;

    PushSaveTask(PushReceiver receiver, JPushNotificationBean bean) {
        this.receiver = receiver;
        this.bean = bean;
    }

    @Override
    public void run() {
        DbManager.insertNotification(receiver.context, bean);
    }
}
