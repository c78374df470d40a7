/*
 * Confirm action for the open-push prompt; handle passes the stored push extras to the receiver's
 * dispatchPushExtra, which opens the matching page.
 */
package com.chinaums.qmf3g.push;

import android.os.Bundle;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class PushOpenHandler implements ActionCallback {

    final PushReceiver receiver;
    final Bundle bundle;

    PushOpenHandler(PushReceiver receiver, Bundle bundle) {
        this.receiver = receiver;
        this.bundle = bundle;
    }

    @Override
    public void handle() {
        receiver.dispatchPushExtra(bundle);
    }
}
