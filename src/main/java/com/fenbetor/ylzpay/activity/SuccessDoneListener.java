/*
 * Forwards clicks on the success screen's done control to the activity's onDoneClick, holding no
 * other state.
 */
package com.fenbetor.ylzpay.activity;

import android.view.View;

class SuccessDoneListener implements View.OnClickListener {
    final SuccessActivity activity;

    SuccessDoneListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDoneClick(view);
    }
}
