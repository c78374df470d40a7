/*
 * Timer task that broadcasts the app's timeout action when more than AppConfig.timeoutMillis has
 * passed since AppConfig.cachedTimestamp. It broadcasts again on each run for as long as that gap
 * stays over the limit.
 */
package com.dorsaza.openaccount.Services;

import android.content.Intent;

import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.config.AppConfig;

import java.util.TimerTask;

class IdleCheckTask extends TimerTask {

    final TimerService service;

    IdleCheckTask(TimerService timerService) {
        service = timerService;
    }

    @Override
    public void run() {
        // 超过空闲时限后发送超时广播
        if (System.currentTimeMillis() - AppConfig.cachedTimestamp > AppConfig.timeoutMillis) {
            Intent i = new Intent(service.getResources().getString(
                    StringIds.timeoutAction));
            service.sendBroadcast(i);
        }
    }
}
