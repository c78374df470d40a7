/*
 * Polls the reader every 7 seconds until a code appears, the total wait passes 180 s, or the
 * thread is interrupted. When a code is found, it posts a toast at once and the callback 1.5 s
 * later, then stops.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.os.Handler;
import android.text.TextUtils;

class SmsPollThread extends Thread {
    final SmsCodeReader reader;

    final Handler handler;

    final SmsCodeCallback callback;

    SmsPollThread(SmsCodeReader sms, String name, Handler handler, SmsCodeCallback call) {
        super(name);
        reader = sms;
        this.handler = handler;
        callback = call;
    }

    @Override
    public void run() {
        long timeWaiting = 0;
        while (reader.keepPolling) {
            String smscode = reader.readVerificationCode();
            if (!TextUtils.isEmpty(smscode)) {
                handler.post(new ToastRunnable(this));
                handler.postDelayed(new CodeDeliverRunnable(this, smscode), 1500);
                reader.keepPolling = false;
                break;
            }

            try {
                Thread.sleep(7000);
                timeWaiting += 7000;
            } catch (InterruptedException e) {
                e.printStackTrace();
                reader.keepPolling = false;
            }

            // Reads run at 0, 7, ..., 175 s. After the 26th sleep the total of 182000 exceeds
            // 180000, so there are 26 reads in all.
            if (timeWaiting > 180000) {
                reader.keepPolling = false;
            }
        }
    }
}
