/*
 * Forwards clicks on the failure screen's back control to the activity's onBackClick, holding no
 * state itself.
 */
package com.fenbetor.ylzpay.activity;

import android.view.View;

class FailureClickListener implements View.OnClickListener {
    final FailureActivity activity;

    FailureClickListener(FailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
