/*
 * Runs after a short delay once six PIN digits are typed. It sends message code 0 carrying the
 * dialog to the bank card detail handler.
 */
package com.chinaums.qmf3g.activity.my;

import android.os.Message;

class PinInputDelayedMessage implements Runnable {

    final PinInputWatcher watcher;

    PinInputDelayedMessage (final PinInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        Message msg2 = new Message();
        // The watcher's dialog travels as msg.obj so the handler knows which dialog the finished
        // PIN belongs to.
        msg2.obj = watcher.dialog;
        msg2.what = 0;
        watcher.bankCardDetail.handler.sendMessage(msg2);
    }
}
