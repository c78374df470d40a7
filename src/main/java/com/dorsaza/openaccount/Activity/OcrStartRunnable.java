/*
 * Runnable holding an intent that it hands to the OCR activity's handleCapturedImage when run, on
 * whichever thread runs it.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;

class OcrStartRunnable implements Runnable {
    final OSignOcrActivity activity;
    final Intent intent;

    OcrStartRunnable(OSignOcrActivity activityref, Intent intentref) {
        this.activity = activityref;
        this.intent = intentref;
    }

    @Override
    public void run() {
        activity.handleCapturedImage(intent);
    }
}
