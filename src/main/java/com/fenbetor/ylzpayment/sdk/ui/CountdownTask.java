/*
 * Timer tick for RegisterActivity's countdown: posts 104 while num is positive, 105 once it
 * reaches zero, then decrements num.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final RegisterActivity activity;

    CountdownTask(RegisterActivity outer) { activity = outer; }

    @Override
    public void run() {
        if (activity.num <= 0) {
            activity.postMessage(105, "");
        } else {
            activity.postMessage(104, "");
        }
        activity.num--;
    }
}
