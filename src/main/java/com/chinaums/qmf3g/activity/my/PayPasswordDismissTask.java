/*
 * Delayed step of the password flow: it sends message 0 with the watcher's dialog to the
 * activity's handler, which requests a timestamp and dismisses that dialog.
 */
package com.chinaums.qmf3g.activity.my;

import android.os.Message;

class PayPasswordDismissTask implements Runnable {
    final PayPasswordWatcher watcher;

    PayPasswordDismissTask(PayPasswordWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = watcher.dialog;
        msg.what = 0;
        watcher.activity.messageHandler.sendMessage(msg);
    }
}
