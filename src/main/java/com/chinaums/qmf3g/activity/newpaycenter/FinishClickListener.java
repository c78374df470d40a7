/*
 * Click handler for the payment-success screen that finishes that activity, returning to whatever
 * lies beneath it.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ActivityPaySuccess activity;

    FinishClickListener(ActivityPaySuccess activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
