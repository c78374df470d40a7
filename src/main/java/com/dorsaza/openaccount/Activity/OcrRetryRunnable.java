/*
 * Runnable that, when run, passes the intent stored at construction to the OCR activity's
 * handleCapturedImage, on whichever thread runs it.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;

class OcrRetryRunnable implements Runnable {
    final OSignOcrActivity activity;
    final Intent intent;

    OcrRetryRunnable(OSignOcrActivity activityref, Intent intentref) {
        this.activity = activityref;
        this.intent = intentref;
    }

    @Override
    public void run() {
        activity.handleCapturedImage(intent);
    }
}
