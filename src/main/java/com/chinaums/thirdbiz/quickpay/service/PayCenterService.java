package com.chinaums.thirdbiz.quickpay.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Pay centre for other apps: started with an order in "tag_order_bundle", it opens
 * PayCenterServiceActivity to pay it; the activity's result broadcast ("filter_pay_result") is
 * received here while the service lives and its bundle (errCode, errInfo) goes back as a message
 * to the Messenger the app handed in with the order ("tag_messenger").
 */
public class PayCenterService extends Service {

    public static final String ACTION_PAY_RESULT = "filter_pay_result";
    public static final String TAG_ORDER_BUNDLE = "tag_order_bundle";
    public static final String TAG_MESSENGER = "tag_messenger";

    private PayResultReceiver receiver;
    /** The app whose order is being paid. */
    Messenger client;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new PayResultReceiver(this);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, new IntentFilter(ACTION_PAY_RESULT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(ACTION_PAY_RESULT));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle order = intent == null ? null : intent.getBundleExtra(TAG_ORDER_BUNDLE);
        if (order != null) {
            client = intent.getParcelableExtra(TAG_MESSENGER);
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
