/*
 * Reopens SampleImageCaptureActivity with the stored capture mode as the capture_mode extra. It
 * then finishes the result screen so that only the new capture remains on the back stack.
 */
package com.dorsaza.openaccount.liveness;

import android.content.Intent;
import android.view.View;

class RetakeClickListener implements View.OnClickListener {
    final SampleCameraResultActivity activity;
    final int captureMode;

    RetakeClickListener(SampleCameraResultActivity activity, int captureMode) {
        this.activity = activity;
        this.captureMode = captureMode;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SampleImageCaptureActivity.class);
        intent.putExtra("capture_mode", captureMode);
        activity.startActivity(intent);
        activity.finish();
    }
}
