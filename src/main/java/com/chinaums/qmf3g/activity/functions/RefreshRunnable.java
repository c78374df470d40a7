/*
 * Runnable that, when run, calls submitSetting on the ActivityRepayWaring it holds.
 */
package com.chinaums.qmf3g.activity.functions;

class RefreshRunnable implements Runnable {
    final ActivityRepayWaring activity;

    RefreshRunnable(ActivityRepayWaring activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.submitSetting();
    }
}
