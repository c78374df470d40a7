/*
 * Runnable posted by SmsCodeReceiver. If the activity's password dialog is still showing, it sends
 * a what-0 message carrying the dialog to uiHandler, which requests the timestamp and dismisses
 * the dialog.
 */
package com.chinaums.qmf3g.activity.functions;

import android.os.Message;

class SmsCodeDismissTask implements Runnable {
    final SmsCodeReceiver receiver;

    SmsCodeDismissTask(SmsCodeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // If the dialog was already closed during the delay, no message is sent and no timestamp
        // request follows.
        if (this.receiver.activity.passwordDialog.isShowing()) {
            Message message = new Message();
            message.obj = this.receiver.activity.passwordDialog;
            message.what = 0;
            this.receiver.activity.uiHandler.sendMessage(message);
        }

    }
}
