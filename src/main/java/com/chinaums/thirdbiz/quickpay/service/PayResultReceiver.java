/*
 * Forwards the result bundle from each pay-result broadcast to the client held by
 * PayCenterService, as the data of a fresh Message.
 */
package com.chinaums.thirdbiz.quickpay.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;

class PayResultReceiver extends BroadcastReceiver {

    final PayCenterService service;

    PayResultReceiver(PayCenterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.client == null) {
            return; // the app handed in no messenger
        }
        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message reply = Message.obtain();
        reply.setData(intent.getBundleExtra("tag_pay_result_bundle"));
        try {
            service.client.send(reply);
        } catch (RemoteException e) {
            // the app is gone: nobody to tell
        }
    }
}
