package com.chinaums.thirdbiz.quickpay.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayResultReceiver extends BroadcastReceiver {

    final PayCenterService service;

    PayResultReceiver(PayCenterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
