package com.dorsaza.openaccount.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorsaza.openaccount.config.AppConfig;

import java.util.Timer;

/**
 * Idle watchdog of the SDK: runs IdleCheckTask every second while the flow is open.
 */
public class TimerService extends Service {
    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            AppConfig.cachedTimestamp = System.currentTimeMillis(); // idle time counts from the start
            timer = new Timer();
            timer.schedule(new IdleCheckTask(this), 1000, 1000);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
