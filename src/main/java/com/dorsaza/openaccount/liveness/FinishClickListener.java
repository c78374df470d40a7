/*
 * Click handler that finishes the given SampleCameraResultActivity, returning to whatever lies
 * beneath it on the back stack.
 */
package com.dorsaza.openaccount.liveness;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SampleCameraResultActivity activity;

    FinishClickListener(SampleCameraResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
