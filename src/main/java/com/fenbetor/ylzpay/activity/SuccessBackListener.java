/*
 * Forwards clicks on the success screen's back control to the activity's onBackClick, holding no
 * other state.
 */
package com.fenbetor.ylzpay.activity;

import android.view.View;

class SuccessBackListener implements View.OnClickListener {
    final SuccessActivity activity;

    SuccessBackListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
