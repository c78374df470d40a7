/*
 * Click listener holding a SampleStartActivity reference; its onClick does nothing when invoked.
 */
package com.dorsaza.openaccount.liveness;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final SampleStartActivity activity;

    StartClickListener(SampleStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
