package com.chinaums.thirdbiz.quickpay.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Pay centre for other apps: started with an order in "tag_order_bundle", it opens
 * PayCenterServiceActivity to pay it; the activity's result broadcast ("filter_pay_result") is
 * received here while the service lives.
 */
public class PayCenterService extends Service {

    public static final String ACTION_PAY_RESULT = "filter_pay_result";
    public static final String TAG_ORDER_BUNDLE = "tag_order_bundle";

    private PayResultReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new PayResultReceiver(this);
        registerReceiver(receiver, new IntentFilter(ACTION_PAY_RESULT));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle order = intent == null ? null : intent.getBundleExtra(TAG_ORDER_BUNDLE);
        if (order != null) {
            Intent pay = new Intent(this, PayCenterServiceActivity.class);
            pay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pay.putExtra(TAG_ORDER_BUNDLE, order);
            startActivity(pay);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
