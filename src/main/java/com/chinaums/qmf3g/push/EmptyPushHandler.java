/*
 * Cancel action for the open-push prompt dialog; handle does nothing, so dismissing the prompt
 * opens no page.
 */
package com.chinaums.qmf3g.push;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class EmptyPushHandler implements ActionCallback {

    final PushReceiver receiver;

    EmptyPushHandler(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handle() {
    }
}
