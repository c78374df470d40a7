package com.chinaums.pppay.quickpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.WelcomeActivity;

/**
 * Quick pay inside the host app: payOrder starts the payment component in quick-pay mode ("2") for
 * an order bundle; the outcome reaches the listener once, from an intent with a "pay_result"
 * bundle (startService) or from QuickPayHelper.
 */
public class QuickPayService extends Service {

    private static UmsQuickPayResultListener listener;

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {

        public QuickPayService getService() {
            return QuickPayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBundleExtra("pay_result") != null) {
            deliverResult(intent.getBundleExtra("pay_result"));
        }
        return START_NOT_STICKY;
    }

    /**
     * Pays the order (merchantId, merchantUserId, mobile, merOrderId, amount, notifyUrl, sign,
     * timeOut); {@code resultListener} hears the outcome.
     */
    public void payOrder(Bundle order, UmsQuickPayResultListener resultListener) throws RemoteException {
        if (order == null) {
            throw new RemoteException("order missing");
        }
        synchronized (QuickPayService.class) {
            listener = resultListener;
        }
        BasicActivity.payMode = "2";
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtras(order);
        intent.putExtra("mode", "2");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Hands the outcome to the waiting listener, once. */
    public static void deliverResult(Bundle result) {
        UmsQuickPayResultListener target;
        synchronized (QuickPayService.class) {
            target = listener;
            listener = null;
        }
        if (target != null) {
            target.umsServiceResult(result);
        }
    }
}
