/*
 * Runnable that, when run, closes the ActivityRepayWaring it was built with.
 */
package com.chinaums.qmf3g.activity.functions;

class FinishRunnable implements Runnable {
    final ActivityRepayWaring activity;

    FinishRunnable(ActivityRepayWaring activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
