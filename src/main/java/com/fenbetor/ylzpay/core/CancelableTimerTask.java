/*
 * When its timer fires, it marks PayManager idle and lets the user cancel the loading dialog, if
 * one exists.
 */
package com.fenbetor.ylzpay.core;

import java.util.TimerTask;

class CancelableTimerTask extends TimerTask {
    final PayManager manager;
    CancelableTimerTask(PayManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        PayManager.idle = true;
        if (manager.loadingDialog != null) {
            manager.loadingDialog.setCancelable(true);
        }
    }
}
